/*
 * Robolectric tests of translation history and collects, driven through the main screen with the
 * helpers of TranslateTest. Translations fill the recent list on the translate tab and the History
 * screen, whose rows open a detail, are deleted on a long press and are cleared together.
 * Collecting a result shows it in the collect tab, and un-collecting it in the collect detail
 * removes it once that screen is left. rows reads list rows after a forced layout, and confirm
 * accepts the latest alert dialog.
 */
package com.zalnotor.translate;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotor.translate.data.TranslateCollect;
import com.zalnotor.translate.ui.activity.CollectDetailActivity;
import com.zalnotor.translate.ui.activity.HistoryDetailActivity;
import com.zalnotor.translate.ui.activity.MainActivity;
import com.zalnotor.translate.ui.activity.TranslateHistoryActivity;
import com.zalnotor.translate.ui.fragment.CollectFrag;
import com.zalnotor.translate.ui.fragment.TransFrag;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.zalnotor.translate.TranslateTest.click;
import static com.zalnotor.translate.TranslateTest.translate;
import static com.zalnotor.translate.TranslateTest.translateTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** History: the recent list, the History screen, its detail, delete and clear; collect and un-collect. */
public class HistoryCollectTest extends AppTest {

    /** The source texts of a list's rows, after laying it out. */
    static List<String> rows(RecyclerView list) {
        // A RecyclerView has no child views until it is measured and laid out. The 5000-pixel
        // height leaves room for all five rows the History screen shows here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView source = list.getChildAt(i).findViewById(R.id.item_source_tv);
            // A row without an item_source_tv gives null, which keeps list positions equal to
            // child indexes. The History assertions skip index 0 with subList for this reason.
            texts.add(source == null ? null : source.getText().toString());
        }
        return texts;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posts to the main looper, so the list reflects the
        // delete or clear before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void historyListsOpensDeletesAndClears() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        for (String text : new String[]{"hello", "thank you", "good night", "sorry"}) {
            translate(tab, text);
        }
        // The newest three before the one on show, newest first.
        assertEquals(List.of("good night", "thank you", "hello"), rows(tab.mRecyclerView));
        MainActivity main = (MainActivity) tab.getActivity();
        // Tab index 3 shows MoreFrag, whose history entry starts TranslateHistoryActivity.
        main.onTabSelected(3);
        ShadowLooper.idleMainLooper();
        click(main.findViewById(R.id.menu_history));
        Intent fromMore = nextStarted(main);
        assertEquals(TranslateHistoryActivity.class.getName(), fromMore.getComponent().getClassName());

        // The translate tab's delete-history control also starts the History screen. The intent it
        // starts is the one used to build the activity below.
        click(tab.getView().findViewById(R.id.del_history_textview));
        TranslateHistoryActivity history = start(TranslateHistoryActivity.class, nextStarted(main));
        // All four translations are listed newest first, after the row at index 0.
        assertEquals(List.of("sorry", "good night", "thank you", "hello"),
                rows(history.mRecyclerView).subList(1, 5));

        // Child 2 is the second translation row, good night, so its detail shows that text, its
        // translation and its source language.
        click(history.mRecyclerView.getChildAt(2));
        HistoryDetailActivity detail = start(HistoryDetailActivity.class, nextStarted(history));
        assertEquals("good night", detail.translateInputEt.getText().toString());
        assertEquals("晚安", detail.resultContentTv.getText().toString());
        assertEquals("英语", detail.sourceLanguageTv.getText().toString());

        // A long press asks for confirmation. After confirm the good night row is gone and the
        // other three keep their order.
        history.mRecyclerView.getChildAt(2).performLongClick();
        confirm();
        assertEquals(List.of("sorry", "thank you", "hello"), rows(history.mRecyclerView).subList(1, 4));

        click(history.clearBtn);
        confirm();
        // Clearing empties the list and shows the empty view. Back on the translate tab, the
        // recent list has no items and its section is gone.
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
        history.onBackPressed();
        assertEquals(0, tab.historyAdapter.getItemCount());
        assertEquals(View.GONE, tab.layoutHistory.getVisibility());
    }

    @Test
    public void collectShowsInTheCollectTabAndUncollectsOnLeavingItsDetail() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        MainActivity main = (MainActivity) tab.getActivity();
        // fragments index 1 is the page that tab index 1 shows.
        CollectFrag collects = (CollectFrag) main.fragments.get(1);
        main.onTabSelected(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, collects.emptyView.getVisibility());

        main.onTabSelected(0);
        translate(tab, "good morning");
        click(tab.resultCollectIb);
        assertTrue(tab.resultCollectIb.isSelected());
        assertEquals("收藏成功", toast());
        main.onTabSelected(1);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("good morning"), rows(collects.mRecyclerView));
        assertEquals(View.INVISIBLE, collects.emptyView.getVisibility());

        click(collects.mRecyclerView.getChildAt(0));
        CollectDetailActivity detail = start(CollectDetailActivity.class, nextStarted(main));
        assertEquals("早上好", detail.resultContentTv.getText().toString());
        click(detail.resultCollectIb);
        assertFalse(detail.resultCollectIb.isSelected());
        detail.onBackPressed();
        // onResume is called directly so the collect page reloads after the detail has closed. The
        // empty view then shows that the un-collect was applied on leaving.
        collects.onResume();
        assertEquals(View.VISIBLE, collects.emptyView.getVisibility());
        // The translate tab's collect button is expected to show the removal as well.
        assertFalse(tab.resultCollectIb.isSelected());

        // A collect the detail rejects (no result text) is shown as nothing and kept on leaving.
        TranslateCollect blank = new TranslateCollect();
        blank.setFromCode("en");
        blank.setTargetCode("zh");
        blank.setSourceText("hello");
        blank.setDate(1);
        // The row is saved through LitePal directly rather than through a translation, so its
        // result text stays unset.
        blank.save();
        start(CollectDetailActivity.class, new Intent().putExtra("data", blank)).onBackPressed();
        // The row without a result is still the only one in the table after its detail closes.
        assertEquals(1, LitePal.findAll(TranslateCollect.class).size());
    }

    @Test
    public void aCollectIsTheSameTranslationByLanguagesAndSourceText() throws Exception {
        TransFrag tab = translateTab("en", "zh");
        translate(tab, "thank you");
        click(tab.resultCollectIb);
        // The same text between other languages is another translation; back again, the same one.
        click(tab.switchIb);
        // Switching the languages changes the translation, and settle lets that work finish before
        // the collect state is read.
        settle(1500);
        assertFalse(tab.resultCollectIb.isSelected());
        click(tab.switchIb);
        settle(1500);
        assertTrue(tab.resultCollectIb.isSelected());
        click(tab.resultCollectIb);
        // Un-collecting from the translate tab shows a different toast from collecting and clears
        // the selected state.
        assertEquals("已取消收藏", toast());
        assertFalse(tab.resultCollectIb.isSelected());
    }
}
