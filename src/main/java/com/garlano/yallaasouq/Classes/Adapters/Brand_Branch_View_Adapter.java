/*
 * Binds each branch of a brand into a recycled row. The address is built from address, city and
 * country, and the shifts and section titles come in the current language. Both phone numbers are
 * then set and wired through ActionOnClick.CallOnClick. Rows are inflated from brand_branch_item
 * and wrapped in Brand_Branch_Item_ViewHolder, whose labels are all refilled on every bind.
 */
package com.garlano.yallaasouq.Classes.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlano.yallaasouq.AppData;
import com.garlano.yallaasouq.Classes.DataItems.BrandBranch;
import com.garlano.yallaasouq.Classes.Enums.Languages;
import com.garlano.yallaasouq.Classes.Holders.Brand_Branch_Item_ViewHolder;
import com.garlano.yallaasouq.Classes.Utils.ActionOnClick;
import com.garlano.yallaasouq.R;

import java.util.List;

/**
 * A brand's branches: address, two phones that open the dialer when tapped, and shifts, with the
 * titles in the current language.
 */
public class Brand_Branch_View_Adapter extends RecyclerView.Adapter<Brand_Branch_Item_ViewHolder>
{
    private List<BrandBranch> brandBranchList;

    public Brand_Branch_View_Adapter(List<BrandBranch> brand_branches_List) {
        this.brandBranchList = brand_branches_List;
    }

    @Override
    public int getItemCount() {
        return brandBranchList != null ? brandBranchList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final Brand_Branch_Item_ViewHolder branchHolder, int pos)
    {
        BrandBranch currentBranch = brandBranchList.get(pos);
        // Arabic means anything other than ENGLISH, so a null language also gets the Arabic texts.
        boolean arabic = AppData.getAppLanguage() != Languages.ENGLISH;

        if (arabic)
        {
            // Joined with commas: address "A", city "B" and country "C" give "A, B, C", and a null
            // part shows as the word null.
            branchHolder.Address_lbl.setText(currentBranch.getAddressAr() + ", " + currentBranch.getCityAr() + ", " + currentBranch.getCountryAr());
            branchHolder.Shifts_lbl.setText(currentBranch.getShiftsAr());
            branchHolder.Address_title.setText(R.string.BranchAddress_AR);
            branchHolder.Phone_title.setText(R.string.BranchPhone1_AR);
            branchHolder.Phone2_title.setText(R.string.BranchPhone2_AR);
            branchHolder.Shifts_title.setText(R.string.BranchShifts_AR);
        }
        else
        {
            branchHolder.Address_lbl.setText(currentBranch.getAddressEn() + ", " + currentBranch.getCityEn() + ", " + currentBranch.getCountryEn());
            branchHolder.Shifts_lbl.setText(currentBranch.getShiftsEn());
            branchHolder.Address_title.setText(R.string.BranchAddress_EN);
            branchHolder.Phone_title.setText(R.string.BranchPhone1_EN);
            branchHolder.Phone2_title.setText(R.string.BranchPhone2_EN);
            branchHolder.Shifts_title.setText(R.string.BranchShifts_EN);
        }

        // Numbers are set outside the language branch because they read the same in both
        // languages. Every label is written on each bind, so a recycled row keeps nothing from the
        // branch it showed before.
        branchHolder.Phone_lbl.setText(currentBranch.getPhone());
        branchHolder.Phone2_lbl.setText(currentBranch.getPhone2());
        // Wired again on each bind with this branch's numbers, because the holder may have shown
        // another branch.
        ActionOnClick.CallOnClick(branchHolder.Phone_lbl, currentBranch.getPhone());
        ActionOnClick.CallOnClick(branchHolder.Phone2_lbl, currentBranch.getPhone2());
    }

    @Override
    public Brand_Branch_Item_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.brand_branch_item, parent, false);

        return new Brand_Branch_Item_ViewHolder(itemView);
    }
}
