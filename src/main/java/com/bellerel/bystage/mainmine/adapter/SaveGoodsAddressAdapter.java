/*
 * Binds each saved delivery address to a receipt_address row and wires three row actions: making
 * it the default, editing it and deleting it. The default and delete actions send server requests
 * with this adapter as listener, and their results come back to onUpdate. onUpdate shows a toast
 * and broadcasts a refresh action so that listeners reload the list. The adapter never edits its
 * own list. The editing action opens ManageAddressActivity with the address and closes the hosting
 * screen, so the context given to the constructor must be an Activity.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.enums.Event;
import com.bellerel.bystage.http.ReqListener;
import com.bellerel.bystage.http.Request;
import com.bellerel.bystage.mainmine.http.ReqDefaultAddress;
import com.bellerel.bystage.mainmine.http.ReqDeleteAddress;
import com.bellerel.bystage.mainmine.model.Address;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.userinfo.ManageAddressActivity;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.List;

public class SaveGoodsAddressAdapter extends TBaseAdapter<Address> implements ReqListener {


    /**
     * Set only by the edit click and replaced on each click.
     */
    private Intent intent;

    private String consignee = "";
    private String mobile = "";
    private String detailAddress = "";
    /**
     * Sent with every default and delete request so the server acts on this user's addresses.
     */
    private String username;

    public SaveGoodsAddressAdapter(Context context,List<Address> list,String username) {
        super(context,list);
        this.mContext = context ;
        this.username = username;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
        // Final so the click listeners below capture this row's address. The listeners are
        // reattached on every call, so a recycled view always acts on the row it now shows.
        final Address addr = list.get(position);
        if(convertView == null){
            convertView = inflater.inflate(R.layout.receipt_address,null);
            holder = new ViewHolder();
            holder.tv_consignee = (TextView) convertView.findViewById(R.id.tv_consignee);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tv_take_address = (TextView) convertView.findViewById(R.id.tv_take_address);
            holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
            holder.tv_editor = (TextView) convertView.findViewById(R.id.tv_editor);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_line= (TextView) convertView.findViewById(R.id.tv_line);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_consignee.setText(addr.getRealName());
        holder.tv_mobile.setText(addr.getPhone());
        // Joins the parts with single spaces, for example "Guangdong Shenzhen Nanshan No. 8 Road".
        // A null part shows as the text "null" because of string concatenation.
        final String address = addr.getProvinceName() + " " + addr.getCityName() + " " + addr.getDistrictName() + " " + addr.getAddress();
        holder.tv_take_address.setText(address);

        // The constant comes first, so a null flag counts as not default instead of throwing.
        // Binding the default row also copies its name, phone and full address into Settings, and
        // this repeats every time that row is drawn.
        if("1".equals(addr.getFlag())){
            holder.tv_sign.setBackgroundResource(R.drawable.btn_on);
            Settings.setString("consignee",addr.getRealName(),false);
            Settings.setString("mobile",addr.getPhone(),false);
            Settings.setString("detail_address",address,false);
        }else {
            holder.tv_sign.setBackgroundResource(R.drawable.btn_off);
        }

       // Rows with address ID "1" or "2" get no edit, separator or delete controls. The else
       // branch is needed because a recycled view may still have them hidden from an earlier row.
       if("1".equals(addr.getAddressID()) || "2".equals(addr.getAddressID())){
           holder.tv_editor.setVisibility(View.GONE);
           holder.tv_line.setVisibility(View.GONE);
           holder.tv_delete.setVisibility(View.GONE);
        }
        else{
           holder.tv_editor.setVisibility(View.VISIBLE);
           holder.tv_line.setVisibility(View.VISIBLE);
           holder.tv_delete.setVisibility(View.VISIBLE);
        }
        holder.tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ReqDefaultAddress reqDefaultAddress = new ReqDefaultAddress(mContext,username,addr.getRowId());
                reqDefaultAddress.addListener(SaveGoodsAddressAdapter.this);
                reqDefaultAddress.doWork();
                // Redraws from the unchanged list. The new default shows only after the refresh
                // broadcast that onUpdate sends on success.
                notifyDataSetChanged();

            }
        });

        //编辑
        holder.tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                intent =  new Intent(mContext,ManageAddressActivity.class);
                intent.putExtra("address", addr);
                Utils.toLeftAnim(mContext,intent,false);
                // Throws ClassCastException if the adapter was built with a context that is not an
                // Activity.
                Activity mActivity = (Activity)mContext;
                mActivity.finish();
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("您确定要删除吗？");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs only after the user confirms. The negative button has
                        // no listener, so it just dismisses the dialog.
                        ReqDeleteAddress reqDeleteAddress = new ReqDeleteAddress(mContext,username,addr.getRowId());
                        reqDeleteAddress.addListener(SaveGoodsAddressAdapter.this);
                        reqDeleteAddress.doWork();
                        notifyDataSetChanged();
                    }


                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });

        return convertView;
    }

    private class ViewHolder{
        TextView tv_consignee;
        TextView tv_mobile;
        TextView tv_take_address;
        TextView tv_sign;
        TextView tv_editor;
        TextView tv_delete;
        TextView tv_line;
    }

    /**
     * Both success events broadcast the same refresh action. A failed default request, like any
     * event not listed, falls into default and gives the user no feedback.
     */
    @Override
    public void onUpdate(Event event, Request req) {
        switch (event) {
            case EVENT_DELETE_ADDRESS_SUCCESS:
                Utils.showToast(mContext,"删除成功");
                Intent locationIntent = new Intent("com.bellerel.fenqi.comm.util.ACTION_REFRESH_DATA");
                mContext.sendBroadcast(locationIntent);
                break;
            case EVENT_DELETE_ADDRESS_FAIL:
                Utils.showToast(mContext,"删除失败");
                break;
            case EVENT_SET_DEFAULT_ADDRESS_SUCCESS:
                Intent locationIntent2 = new Intent("com.bellerel.fenqi.comm.util.ACTION_REFRESH_DATA");
                mContext.sendBroadcast(locationIntent2);
                break;
            default:
                break;
        }
    }
}
