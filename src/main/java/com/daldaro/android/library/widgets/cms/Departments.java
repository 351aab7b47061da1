/*
 * Builds a scrolling list of department links inside a relative layout. The constructor stores the
 * context and links, then immediately calls inflateView. That method wraps the links in a
 * BreadBoxAdpt, puts a styled bold header row above them and adds the list as a child of this
 * layout.
 */
package com.daldaro.android.library.widgets.cms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.android.library.R;
import com.daldaro.android.library.adapters.cms.BreadBoxAdpt;
import com.daldaro.android.library.helpers.screen.HSNResHlpr;
import com.daldaro.android.library.models.PageLayout.BreadBoxLink;

import java.util.ArrayList;

public class Departments extends RelativeLayout {

    private Context         _context;
    private ArrayList<BreadBoxLink> _breadBoxLinks;

    public Departments(Context context, ArrayList<BreadBoxLink> breadBoxLinks) {
        super(context);
        _context       = context;
        _breadBoxLinks = breadBoxLinks;

        // The fields must be assigned before this call, because inflateView reads them; each
        // further call to the public inflateView adds another list.
        inflateView();
    }

    public void inflateView() {

        BreadBoxAdpt breadBoxAdpt = new BreadBoxAdpt(_context, _breadBoxLinks);

        ListView      departmentsList = new ListView(_context);
        TextView      textViewDeptHeader = new TextView(_context);

        textViewDeptHeader.setText("DEPARTMENTS");
        textViewDeptHeader.setBackgroundColor(Color.BLACK);
        textViewDeptHeader.setTextColor(Color.WHITE);
        // The header gets AbsListView.LayoutParams because it becomes a ListView header row, not a
        // direct child of this RelativeLayout.
        AbsListView.LayoutParams headerDeptParams = new AbsListView.LayoutParams(   ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Typeface typeDeptHeader = Typeface.createFromAsset(_context.getAssets(),"fonts/avalon-medium-webfont.ttf");
        textViewDeptHeader.setTypeface(typeDeptHeader, Typeface.BOLD);
        textViewDeptHeader.setPadding( HSNResHlpr.getDensityOnlyLayoutDimenInt(5), HSNResHlpr.getDensityOnlyLayoutDimenInt(10), 0, HSNResHlpr.getDensityOnlyLayoutDimenInt(10) );
        textViewDeptHeader.setGravity(Gravity.CENTER_VERTICAL );
        // With a single argument, setTextSize treats 22 as scaled pixels (sp).
        textViewDeptHeader.setTextSize(22);
        textViewDeptHeader.setLayoutParams(headerDeptParams);

        RelativeLayout.LayoutParams departmentsParams= new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The header is added before setAdapter, which older platform levels require; it occupies
        // list position 0, so adapter items start at list position 1.
        departmentsList.addHeaderView(textViewDeptHeader);
        departmentsList.setLayoutParams(departmentsParams);
        departmentsList.setAdapter(breadBoxAdpt);
        departmentsList.setScrollContainer(true);
        departmentsList.setBackgroundColor(Color.WHITE);
        ColorDrawable divider = new ColorDrawable(
                this.getResources().getColor(R.color.divider_color));
        departmentsList.setDivider(divider);
        // setDividerHeight takes raw pixels, so the divider is 2 pixels on every screen density.
        departmentsList.setDividerHeight(2);

        addView(departmentsList);
    }
}
