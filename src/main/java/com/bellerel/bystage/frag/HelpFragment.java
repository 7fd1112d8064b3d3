/*
 * Shows a two-tab help screen: a shopping guide and a sale guide, each a scrolling list of
 * seventeen tappable topics, plus a row that places a phone call. The base fragment's lifecycle
 * calls onCreate, which hands over the layout, and then initViewAfterOnCreate, which looks up
 * every view and makes this fragment the one click listener for all of them. onClick then branches
 * on the clicked view's id. Tab headers swap which list is shown, the phone row starts a call, and
 * each topic opens LhHelpDetailsActivity with a title and a body taken from string resources. The
 * data hook and the request callback both have empty bodies.
 */
package com.bellerel.bystage.frag;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainhelp.activity.LhHelpDetailsActivity;
import com.bellerel.bystage.system.BaseFragment;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

/**
 * Because the fragment is itself the View.OnClickListener, one onClick method serves 37 views: the
 * two tab headers, the phone row and the 34 topic entries. Each of these views is matched by
 * exactly one case in the switch.
 */
public class HelpFragment extends BaseFragment implements View.OnClickListener, ReqListener {

	/**
	 * The two header rows act as tab buttons. The selected one is shown by a gray background and
	 * the other is set to white.
	 */
	private LinearLayout shopping_guide, sale_guide;
	/**
	 * After any tab tap, exactly one of these two lists is visible. Before the first tap, their
	 * visibility is whatever fragment_help declares.
	 */
	private ScrollView sv_shopping_guide, sv_sale_guide;
	/**
	 * Each help_N entry opens a help_N title with a shop_N_details body, and each sale_N entry
	 * opens a sale_N title with a sale_N_details body. Adding a topic needs a field here, a
	 * lookup, a listener registration and a case in onClick. Without the registration the tap does
	 * nothing; without the case it falls to default.
	 */
	private TextView help_one, help_two, help_three, help_four, help_five, help_six,
			help_seven, help_eight, help_nine, help_ten, help_eleven, help_twelve, 
			help_thirteen, help_fourteen, help_fifteen, help_sixteen, help_seventeen, 
			sale_one, sale_two, sale_three, sale_four, sale_five, sale_six, sale_seven, 
			sale_eight, sale_nine, sale_ten, sale_eleven, sale_twelve, sale_thirteen, 
			sale_fourteen, sale_fifteen, sale_sixteen, sale_seventeen;
	/**
	 * A tappable row whose click starts a direct phone call rather than opening a detail page.
	 */
	private LinearLayout help_tel;
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout id is handed to the base class before super.onCreate runs, so it is already
		// set whenever the base's own onCreate needs it.
		setContenLayout(R.layout.fragment_help);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initViewAfterOnCreate() {
		// contentView comes from BaseFragment and must already hold the inflated fragment_help by
		// now. If an id below is missing from that layout, findViewById returns null, and the cast
		// accepts null. The failure then surfaces as a NullPointerException at the matching
		// setOnClickListener call further down.
		shopping_guide = (LinearLayout) contentView.findViewById(R.id.shopping_guide);
		sale_guide = (LinearLayout) contentView.findViewById(R.id.sale_guide);
		sv_shopping_guide = (ScrollView) contentView.findViewById(R.id.sv_shopping_guide);
		sv_sale_guide = (ScrollView) contentView.findViewById(R.id.sv_sale_guide);
		help_tel = (LinearLayout) contentView.findViewById(R.id.help_tel);
		help_one = (TextView) contentView.findViewById(R.id.help_one);
		help_two = (TextView) contentView.findViewById(R.id.help_two);
		help_three = (TextView) contentView.findViewById(R.id.help_three);
		help_four = (TextView) contentView.findViewById(R.id.help_four);
		help_five = (TextView) contentView.findViewById(R.id.help_five);
		help_six = (TextView) contentView.findViewById(R.id.help_six);
		help_seven = (TextView) contentView.findViewById(R.id.help_seven);
		help_eight = (TextView) contentView.findViewById(R.id.help_eight);
		help_nine = (TextView) contentView.findViewById(R.id.help_nine);
		help_ten = (TextView) contentView.findViewById(R.id.help_ten);
		help_eleven = (TextView) contentView.findViewById(R.id.help_eleven);
		help_twelve = (TextView) contentView.findViewById(R.id.help_twelve);
		help_thirteen = (TextView) contentView.findViewById(R.id.help_thirteen);
		help_fourteen = (TextView) contentView.findViewById(R.id.help_fourteen);
		help_fifteen = (TextView) contentView.findViewById(R.id.help_fifteen);
		help_sixteen = (TextView) contentView.findViewById(R.id.help_sixteen);
		help_seventeen = (TextView) contentView.findViewById(R.id.help_seventeen);

		// Lookups for the second list, one TextView per sale topic. These follow the same
		// one-to-one naming as the help list above.
		sale_one = (TextView) contentView.findViewById(R.id.sale_one);
		sale_two = (TextView) contentView.findViewById(R.id.sale_two);
		sale_three = (TextView) contentView.findViewById(R.id.sale_three);
		sale_four = (TextView) contentView.findViewById(R.id.sale_four);
		sale_five = (TextView) contentView.findViewById(R.id.sale_five);
		sale_six = (TextView) contentView.findViewById(R.id.sale_six);
		sale_seven = (TextView) contentView.findViewById(R.id.sale_seven);
		sale_eight = (TextView) contentView.findViewById(R.id.sale_eight);
		sale_nine = (TextView) contentView.findViewById(R.id.sale_nine);
		sale_ten = (TextView) contentView.findViewById(R.id.sale_ten);
		sale_eleven = (TextView) contentView.findViewById(R.id.sale_eleven);
		sale_twelve = (TextView) contentView.findViewById(R.id.sale_twelve);
		sale_thirteen = (TextView) contentView.findViewById(R.id.sale_thirteen);
		sale_fourteen = (TextView) contentView.findViewById(R.id.sale_fourteen);
		sale_fifteen = (TextView) contentView.findViewById(R.id.sale_fifteen);
		sale_sixteen = (TextView) contentView.findViewById(R.id.sale_sixteen);
		sale_seventeen = (TextView) contentView.findViewById(R.id.sale_seventeen);
		// Each view gets the same listener, this fragment. onClick tells the views apart only by
		// getId(), so every registered view needs a distinct id with its own case.
		shopping_guide.setOnClickListener(this);
		sale_guide.setOnClickListener(this);
		help_tel.setOnClickListener(this);
		help_one.setOnClickListener(this);
		help_two.setOnClickListener(this);
		help_three.setOnClickListener(this);
		help_four.setOnClickListener(this);
		help_five.setOnClickListener(this);
		help_six.setOnClickListener(this);
		help_seven.setOnClickListener(this);
		help_eight.setOnClickListener(this);
		help_nine.setOnClickListener(this);
		help_ten.setOnClickListener(this);
		help_eleven.setOnClickListener(this);
		help_twelve.setOnClickListener(this);
		help_thirteen.setOnClickListener(this);
		help_fourteen.setOnClickListener(this);
		help_fifteen.setOnClickListener(this);
		help_sixteen.setOnClickListener(this);
		help_seventeen.setOnClickListener(this);

		// The sale entries are registered the same way. Their cases in onClick come after the
		// seventeen help cases.
		sale_one.setOnClickListener(this);
		sale_two.setOnClickListener(this);
		sale_three.setOnClickListener(this);
		sale_four.setOnClickListener(this);
		sale_five.setOnClickListener(this);
		sale_six.setOnClickListener(this);
		sale_seven.setOnClickListener(this);
		sale_eight.setOnClickListener(this);
		sale_nine.setOnClickListener(this);
		sale_ten.setOnClickListener(this);
		sale_eleven.setOnClickListener(this);
		sale_twelve.setOnClickListener(this);
		sale_thirteen.setOnClickListener(this);
		sale_fourteen.setOnClickListener(this);
		sale_fifteen.setOnClickListener(this);
		sale_sixteen.setOnClickListener(this);
		sale_seventeen.setOnClickListener(this);
	}

	/**
	 * Nothing is loaded here. Every text shown on tap is read from string resources at click time
	 * in onClick.
	 */
	@Override
	public void initDataAfterOnCreate() {
		
	}

	@Override
	public void onClick(View v) {
		// One local is declared before the switch because all cases share a single block scope.
		// Declaring it inside two cases would be a duplicate-variable error.
		Intent intent;
		// Switching on R.id values compiles because the R class of an app module holds
		// compile-time constant ints. Each case label must be one of those ids.
		switch (v.getId()) {
		case R.id.shopping_guide:
			// Both headers are recolored on every tap, so the result does not depend on which tab
			// was selected before. Tapping the already-selected tab just sets the same colors
			// again.
			shopping_guide.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			sale_guide.setBackgroundColor(Color.WHITE);
			// GONE, unlike INVISIBLE, removes the hidden list from layout, so the visible list
			// takes the whole space instead of sharing it with a blank area.
			sv_shopping_guide.setVisibility(View.VISIBLE);
			sv_sale_guide.setVisibility(View.GONE);
			break;
		case R.id.sale_guide:
			sale_guide.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			shopping_guide.setBackgroundColor(Color.WHITE);
			sv_sale_guide.setVisibility(View.VISIBLE);
			sv_shopping_guide.setVisibility(View.GONE);
			break;
		case R.id.help_tel:
			// ACTION_CALL dials immediately, with no dialer confirmation, and needs the CALL_PHONE
			// permission. Without that permission, startActivity throws a SecurityException
			// instead of placing the call.
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
			startActivity(intent);
			break;
		// Every topic case follows one pattern: build an explicit intent for
		// LhHelpDetailsActivity, attach two resolved strings as extras, and pass it to
		// Utils.toLeftAnim. The extra keys are string literals repeated in every case, so a rename
		// has to be made in all 34 places and wherever the extras are read.
		case R.id.help_one:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			// getString resolves the text now, so the detail screen gets plain strings, not
			// resource ids, in the current locale.
			intent.putExtra("titleName", mActivity.getString(R.string.help_one));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_one_details));
			// Starting the screen is delegated to Utils.toLeftAnim with the hosting activity, the
			// intent and false. No case calls startActivity itself except the phone row.
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_two:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_two));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_two_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_three:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_three));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_three_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_four:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_four));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_four_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_five:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_five));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_five_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		// For example, tapping help_six sends the help_six string as titleName and the
		// shop_six_details string as titleDetails. The number in the title name and the detail
		// name must agree, or the body shown will not match its heading.
		case R.id.help_six:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_six));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_six_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_seven:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_seven));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_seven_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_eight:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_eight));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_eight_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_nine:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_nine));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_nine_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_ten:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_ten));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_ten_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_eleven:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_eleven));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_eleven_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		// This case follows the same title and body pairing, with the help_twelve title and the
		// shop_twelve_details body.
		case R.id.help_twelve:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_twelve));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_twelve_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_thirteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_thirteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_thirteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_fourteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_fourteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_fourteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_fifteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_fifteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_fifteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.help_sixteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_sixteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_sixteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		// This is the last help topic. The help list ends at seventeen entries, matching the
		// seventeen help_ fields.
		case R.id.help_seventeen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.help_seventeen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.shop_seventeen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;

		// The sale list uses the same flow, but its title and body resources share the sale_
		// prefix, for example sale_one with sale_one_details.
		case R.id.sale_one:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_one));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_one_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_two:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_two));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_two_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_three:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_three));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_three_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_four:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_four));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_four_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_five:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_five));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_five_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_six:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_six));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_six_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_seven:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_seven));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_seven_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		// For example, tapping sale_eight sends the sale_eight string as titleName and the
		// sale_eight_details string as titleDetails.
		case R.id.sale_eight:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_eight));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_eight_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_nine:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_nine));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_nine_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_ten:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_ten));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_ten_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_eleven:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_eleven));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_eleven_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_twelve:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_twelve));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_twelve_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_thirteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_thirteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_thirteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_fourteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_fourteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_fourteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_fifteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_fifteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_fifteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		case R.id.sale_sixteen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_sixteen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_sixteen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;
		// This is the last sale topic, again the seventeenth, mirroring the help list's length.
		case R.id.sale_seventeen:
			intent = new Intent(mActivity, LhHelpDetailsActivity.class);
			intent.putExtra("titleName", mActivity.getString(R.string.sale_seventeen));
			intent.putExtra("titleDetails", mActivity.getString(R.string.sale_seventeen_details));
			Utils.toLeftAnim(mActivity, intent, false);
			break;

		// An id with no case, such as a view given this listener without a matching branch, is
		// silently ignored.
		default:
			break;
		}
	}

	/**
	 * This is the ReqListener callback. Its body takes no action for any event or request.
	 */
	@Override
	public void onUpdate(Event event, Request req) {
		
	}
}
