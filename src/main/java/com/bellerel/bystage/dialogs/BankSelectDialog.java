/*
 * Lists the banks by name. The caller reads the choice through getSelectedBank once the dialog
 * closes, as BankDialogDismissListener does.
 */
package com.bellerel.bystage.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bellerel.bystage.mainmine.model.BankInfo;
import com.bellerel.lehua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The banks of quick pay; a tapped bank is kept as the selected one and the dialog closes.
 */
public class BankSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * The list is held, not copied. The names are built from it in the same order, so a row
	 * position is also the index of its bank.
	 */
	private final List<BankInfo> banks;
	private BankInfo selectedBank;

	public BankSelectDialog(Context context, List<BankInfo> banks) {
		super(context, R.style.dialog_style);
		this.banks = banks;
	}

	/**
	 * The content view is set here and not in the constructor, so this is the call that shows the
	 * dialog.
	 */
	public void showDialog() {
		setContentView(R.layout.dialog_list_layout);
		List<String> names = new ArrayList<String>();
		for (BankInfo bank : banks) {
			names.add(bank.getName());
		}
		ListView list = (ListView) findViewById(R.id.lv_listview);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
		show();
	}

	/** The tapped bank; null when the dialog closed without one. */
	public BankInfo getSelectedBank() {
		return selectedBank;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bank is stored before dismiss, so a dismiss listener already sees it.
		selectedBank = banks.get(position);
		dismiss();
	}
}
