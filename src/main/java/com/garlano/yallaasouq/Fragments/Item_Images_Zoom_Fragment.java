package com.garlano.yallaasouq.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlano.yallaasouq.Classes.Adapters.Item_Images_View_Adapter;
import com.garlano.yallaasouq.Classes.DataItems.ItemData;
import com.garlano.yallaasouq.R;

/**
 * Full-screen zoomable images of an item, opened on the image the details screen was showing.
 * Arguments: ItemName, CurrentPhoto (page index) and ItemData (a Parcelable ItemData).
 */
public class Item_Images_Zoom_Fragment extends Fragment {

    FragmentActivity activity;
    TextView itemName_lbl;
    ViewPager imagesViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_images_zoom_fragment, container, false);
        itemName_lbl = (TextView) rootView.findViewById(R.id.item_images_zoom_name);
        imagesViewPager = (ViewPager) rootView.findViewById(R.id.item_images_zoom_pager);

        Bundle args = getArguments();
        ItemData itemData = args.getParcelable("ItemData");

        itemName_lbl.setText(args.getString("ItemName"));
        // A null fragment leaves the pages free to zoom and pan with no outer scroll to lock.
        imagesViewPager.setAdapter(new Item_Images_View_Adapter(null, activity, itemData.getItemImages()));
        imagesViewPager.setCurrentItem(args.getInt("CurrentPhoto"), false);
        return rootView;
    }
}
