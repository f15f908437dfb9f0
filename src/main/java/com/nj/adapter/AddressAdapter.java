/*
 * Binds a list of User address records to list rows. It inflates address_pic for every position
 * and fills in the name, phone, region plus address, and a checkbox whose drawable marks the
 * default address. The view fields are overwritten on each call, so they only refer to the row
 * built last.
 */
package com.nj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nj.serlic.User;
import com.nj.teayh.R;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
    Context context;
    ArrayList<User> container;
    Intent intent;
    User user;
    int item;
    TextView name, phone, add;
    ImageView bianji;
    CheckBox moren;

    /**
     * The list is kept by reference, so the caller's later edits show up once notifyDataSetChanged
     * is called.
     */
    public AddressAdapter(Context context, ArrayList<User> container) {
        super();
        this.context = context;
        this.container = container;
    }

    @Override
    public int getCount() {

        return container.size();
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup arg2) {
        user = container.get(arg0);
        // The incoming convertView is ignored and a new row is inflated on every call, so rows are
        // never recycled.
        convertView = View.inflate(context, R.layout.address_pic, null);
        name = (TextView) convertView.findViewById(R.id.name);
        phone = (TextView) convertView.findViewById(R.id.tel);
        add = (TextView) convertView.findViewById(R.id.ad);
        moren = (CheckBox) convertView.findViewById(R.id.adapter_moren);
        bianji = (ImageView) convertView.findViewById(R.id.bianji);
        name.setText(user.getName());
        phone.setText(user.getPhonenumber());
        // Province and address name are joined with no separator between them.
        add.setText(user.getPrivence() + user.getAddressname());

        item = user.getAddresstype();
        // Only addresstype 1 gets the selected drawable; any other value, such as 0 or 2, gets the
        // unselected one.
        if (item == 1) {
            moren.setButtonDrawable(R.drawable.morendizhi_sel);
        } else {
            moren.setButtonDrawable(R.drawable.morendizhi);
        }

        return convertView;
    }

}
