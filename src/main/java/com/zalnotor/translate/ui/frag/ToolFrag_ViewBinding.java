/*
 * ButterKnife binding for ToolFrag. It finds the back button and title, finds the five tool rows
 * and casts them into their fields, and gives each row and the compass icon a debounced click
 * listener that forwards to onViewClicked. Every id must be in the tool layout or binding throws,
 * including rows that the channel check hides later, because hiding happens only after binding.
 */
package com.zalnotor.translate.ui.frag;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zalnotor.translate.R;

public class ToolFrag_ViewBinding implements Unbinder {

    @UiThread
    public ToolFrag_ViewBinding(final ToolFrag target, View source) {
        View view;
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageButton.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        // A view that is both a field and a click target is found once, cast into the field, then
        // given its listener.
        view = Utils.findRequiredView(source, R.id.compass_item, "field 'compass_item' and method 'onViewClicked'");
        target.compass_item = Utils.castView(view, R.id.compass_item, "field 'compass_item'", RelativeLayout.class);
        // The debounced listener ignores a click that arrives while another one is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The map row is bound the same way as the compass row; which app it launches is decided
        // only in onViewClicked.
        view = Utils.findRequiredView(source, R.id.map_item, "field 'map_item' and method 'onViewClicked'");
        target.map_item = Utils.castView(view, R.id.map_item, "field 'map_item'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.hotel_item, "field 'hotel_item' and method 'onViewClicked'");
        target.hotel_item = Utils.castView(view, R.id.hotel_item, "field 'hotel_item'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.air_ticket_item, "field 'air_ticket_item' and method 'onViewClicked'");
        target.air_ticket_item = Utils.castView(view, R.id.air_ticket_item, "field 'air_ticket_item'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.currency_item, "field 'currency_item' and method 'onViewClicked'");
        target.currency_item = Utils.castView(view, R.id.currency_item, "field 'currency_item'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // compass_icon has only a click binding and no field; its clicks go to the same branch as
        // the compass row.
        view = Utils.findRequiredView(source, R.id.compass_icon, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
