/*
 * Builds the settings list in the slide menu and sends each tapped row to its action. The row
 * labels are English or Vietnamese depending on the stored language setting. The four rows open
 * the passcode screen, show a language popup, open a store search, or open the store page for this
 * app.
 */
package com.synovia.lockvideophoto.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synovia.lockvideophoto.FuncDungChung;
import com.synovia.lockvideophoto.R;
import com.synovia.lockvideophoto.activity.SlideMenuAttribute;
import com.synovia.lockvideophoto.activity.setpasscode;

import nAdapter.CustomAdapter;

public class BaseListFragment extends ListFragment {
    View view;
    /**
     * The label arrays and imageId are parallel: index n in each describes the same row, and the
     * click handler below acts on those same indices, so reordering one array means reordering all
     * three and the handler.
     */
    String[] texten = {
			"Change Password Screen", 
			"Change Language", 
			"Get More Best App", 
			"Rate App"
	};
    String[] textvn = {
			"Đổi mật khẩu màn hình", 
			"Đổi ngôn ngữ", 
			"Các app khác", 
			"Đánh giá app này"
	};
    Integer[] imageId = {
			R.drawable.change, 
			R.drawable.language,
			R.drawable.newicon, 
			R.drawable.rate
	};
    CustomAdapter adapter ;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.secondmenu, container,false);
         ListView lv= (ListView)view.findViewById(R.id.lv1);
         // A language value of 0 selects English; any other value falls through to the Vietnamese
         // labels.
         if(FuncDungChung.GetLanguage(getActivity())==0)
         {
        	 adapter = new CustomAdapter (getActivity(), texten, imageId);
         }else{
        	 adapter = new CustomAdapter (getActivity(), textvn, imageId);
         }
         lv.setAdapter(adapter);
         lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int myItemInt, long arg3) {
					// The branches test separate values, so at most one runs for a tap; positions
					// outside 0 to 3 do nothing.
					if (myItemInt==0) {
						Intent i = new Intent(getActivity(), setpasscode.class);
						getActivity().startActivity(i);
					}
					if (myItemInt==1) {
						// The returned popup is kept in SlideMenuAttribute.popupWindow, so other
						// code can reach the window that is showing.
						SlideMenuAttribute.popupWindow = FuncDungChung.ShowPopupLanguage(getActivity(),lv, SlideMenuAttribute.back_dim_layout);
					}
					if(myItemInt==2){
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("market://search?q=pub:example_publisher"));
						getActivity().startActivity(i);
					}
					if(myItemInt==3){
						Intent i = new Intent(Intent.ACTION_VIEW);
						// Builds a details link from this app's own package name, so the same code
						// points at the right listing for whatever package it is built into.
						i.setData(Uri.parse("market://details?id="+getActivity().getPackageName()));
						getActivity().startActivity(i);
					}
				}
          });
         
		return view;
    }
}
