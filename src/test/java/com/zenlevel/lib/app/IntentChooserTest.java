/*
 * Robolectric tests of IntentChooser. Each test registers activities with the shadowed package
 * manager under one action, opens the chooser, reads the labels shown in the latest alert dialog
 * and may click a row. It then checks what was started. The tests cover sorting by label, type
 * matching, extras placed before resolved activities, removed components, the request-code path, a
 * caller-supplied starter, and a listener plus subclass extras on the launched intent.
 */
package com.zenlevel.lib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IntentChooserTest {
    private static final String ACTION= "com.example.SHARE";
    /**
     * JUnit makes a new test instance per test method, so every test gets a fresh activity and
     * chooser with nothing registered.
     */
    private final Activity activity= Robolectric.buildActivity(Activity.class).setup().get();
    private final IntentChooser chooser= new IntentChooser(activity, "Share", ACTION);

    /**
     * Registers a com.example component labelled with its own name; a non-null type makes its
     * filter also demand that MIME type, so only typed intents match it.
     */
    private ActivityInfo register(String name, String type) {
        ComponentName component= new ComponentName("com.example", name);
        // The test that relabels Zulu needs a later change to this returned info to show up in the
        // chooser, so it must be the package manager's own record.
        ActivityInfo info= shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel= name;
        IntentFilter filter= type == null ? new IntentFilter(ACTION) : IntentFilter.create(ACTION, type);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
        return info;
    }

    /**
     * Builds an info that is never registered, so it can only reach the chooser through
     * addExtraActivity; its label and class name are both the given name.
     */
    private static ActivityInfo extra(String name) {
        ActivityInfo info= new ActivityInfo();
        info.packageName= "com.extra";
        info.nonLocalizedLabel= info.name= name;
        return info;
    }

    /**
     * Reads every row label from the latest dialog's adapter, then clicks row pick; a negative
     * pick only reads the rows and starts nothing.
     */
    private List<String> rows(int pick) {
        AlertDialog dialog= ShadowAlertDialog.getLatestAlertDialog();
        ListView list= dialog.getListView();
        List<String> labels= new ArrayList<String>();
        for (int i= 0; i < list.getAdapter().getCount(); i++) {
            labels.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        if (pick >= 0) shadowOf(dialog).clickOnItem(pick);
        return labels;
    }

    @Test
    public void startsThePickedActivityOfAListSortedByLabel() {
        register("Alpha", null);
        // Zulu is relabelled Able, so label order puts it first although its class name sorts
        // after Alpha; picking row 0 must therefore launch Zulu.
        register("Zulu", null).nonLocalizedLabel= "Able";
        chooser.startActivity();
        assertEquals(Arrays.asList("Able", "Alpha"), rows(0));
        assertEquals("Share", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        Intent started= shadowOf(activity).getNextStartedActivity();
        assertEquals(ACTION, started.getAction());
        assertEquals("Zulu", started.getComponent().getClassName());
        assertNull(started.getType());
    }

    @Test
    public void typedChooserResolvesAndLaunchesWithItsType() {
        register("Plain", null);
        register("Pictures", "image/png");
        // Plain's filter carries no type and does not match the typed intent, so only Pictures is
        // expected in the list.
        new IntentChooser(activity, "Share", ACTION, "image/png").startActivity();
        assertEquals(Arrays.asList("Pictures"), rows(0));
        assertEquals("image/png", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void extrasComeFirstInOrderAddedAndRemovedComponentsGo() {
        register("Zulu", null);
        ActivityInfo beta= register("Beta", null);
        register("Alpha", null);
        chooser.addExtraActivity(extra("Yankee"));
        chooser.addExtraActivity(beta);
        chooser.addExtraActivity(extra("Xray"));
        // Beta was both resolved and added as an extra, and removal must drop it from both places;
        // the Missing component matches nothing and must change nothing.
        chooser.removeComponent(new ComponentName("com.example", "Beta"));
        chooser.removeComponent(new ComponentName("com.example", "Missing"));
        chooser.startActivity();
        // Expected order: extras Yankee then Xray as added, then the resolved Alpha and Zulu
        // sorted by label.
        assertEquals(Arrays.asList("Yankee", "Xray", "Alpha", "Zulu"), rows(-1));
    }

    @Test
    public void forResultWithNothingResolvedStartsAnExtraWithTheRequestCode() {
        chooser.addExtraActivity(extra("Yankee"));
        // Nothing is registered here, so the list holds only the extra and request code 7 must
        // reach startActivityForResult.
        chooser.startActivityForResult(7);
        assertEquals(Arrays.asList("Yankee"), rows(0));
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void callersStarterGetsTheActivityAndIntent() {
        register("Alpha", null);
        final List<Object> got= new ArrayList<Object>();
        chooser.startActivity((a, intent) -> got.addAll(Arrays.asList(a, intent)));
        rows(0);
        assertSame(activity, got.get(0));
        assertEquals("Alpha", ((Intent) got.get(1)).getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void listenerGetsTheStartedIntentWithSubclassExtras() {
        register("Alpha", null);
        IntentChooser subclass= new IntentChooser(activity, "Share", ACTION) {
            @Override
            protected void putExtras(Intent intent) {
                intent.putExtra("fromSubclass", 1);
            }
        };
        final List<Object> got= new ArrayList<Object>();
        // The listener records the picked info and the intent and puts its own extra on that
        // intent; because assertSame shows this is the object that was started, that extra is
        // visible on the launched intent beside the subclass's.
        subclass.addListener((info, intent) -> got.addAll(Arrays.asList(info, intent.putExtra("fromListener", 2))));
        subclass.startActivity();
        rows(0);
        Intent started= shadowOf(activity).getNextStartedActivity();
        assertEquals("Alpha", ((ActivityInfo) got.get(0)).name);
        assertSame(started, got.get(1));
        assertEquals(1, started.getIntExtra("fromSubclass", 0));
        assertEquals(2, started.getIntExtra("fromListener", 0));
    }
}
