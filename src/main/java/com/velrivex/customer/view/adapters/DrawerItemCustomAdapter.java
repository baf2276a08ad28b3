/*
 * Fills list rows from a DataModel array: each row shows the entry's name in a semibold font next
 * to its icon resource.
 */
package com.velrivex.customer.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivex.customer.R;
import com.velrivex.customer.bean.DataModel;
import com.velrivex.customer.utils.SetFontTypeFace;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel>{

	Context mContext;
	int layoutResourceId;
	DataModel data[] = null;
	
	public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, DataModel[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// mContext must be an Activity, because it is cast to get the inflater; any other Context
		// throws ClassCastException.
		LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
		// Each call inflates a new row from layoutResourceId, which must contain textViewName and
		// ivLeftIcon.
		View listItem = inflater.inflate(layoutResourceId, parent, false);

		TextView textViewName = listItem.findViewById(R.id.textViewName);
		ImageView  imageViewIcon = listItem.findViewById(R.id.ivLeftIcon);

		// position indexes the same array that was passed to super, so both views of the data
		// agree.
		DataModel dataModel = data[position];
		textViewName.setTypeface(SetFontTypeFace.setSFProTextSemibold(mContext));
		
		textViewName.setText(dataModel.name);
		imageViewIcon.setImageResource(dataModel.icon);

		return listItem;
	}
	
	
}
