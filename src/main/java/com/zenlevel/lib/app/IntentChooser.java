/*
 * Shows an AlertDialog listing the activities that can handle an action string, and launches the
 * one the user picks. It queries the PackageManager with an intent built from the action and an
 * optional MIME type, then sorts those results by label. Added extra activities go first, and any
 * matching removed components are then dropped. A tap rebuilds the intent for the chosen class,
 * lets a subclass add extras, notifies the registered listeners and hands the intent to an
 * ActivityStarter. Extras and removals only affect dialogs opened after they are added.
 */
package com.zenlevel.lib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zenlevel.lib.ListenerNotifier;
import com.vface.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class IntentChooser extends ListenerNotifier<IntentChooserListener> {
    private Activity activity;
    private String title;
    /**
     * Shown ahead of the resolved activities in insertion order, without sorting.
     */
    private List<ActivityInfo> extraActivities;
    /**
     * Each entry drops every listed activity whose package name and class name both match, extras
     * included.
     */
    private List<ComponentName> removedComponentNames;
    private String intentString;
    private String intentType;

    public IntentChooser(Activity activity, String title, String intentString)
    {
        this(activity,title,intentString,null);
    }

    public IntentChooser(Activity activity, String title, String intentString,
            String intentType)
    {
        this.activity= activity;
        this.title= title;
        this.intentString= intentString;
        this.intentType= intentType;
        extraActivities= new ArrayList<ActivityInfo>();
        removedComponentNames= new ArrayList<ComponentName>();
    }

    public void addExtraActivity(ActivityInfo info) {
        extraActivities.add(info);
    }

    public void removeComponent(ComponentName component) {
        removedComponentNames.add(component);
    }

    private final Intent createIntent()
    {
        return new Intent(intentString);
    }

    /**
     * Subclass hook, called on the launch intent after its class and type are set and before
     * listeners see it. The default adds nothing.
     */
    protected void putExtras(Intent intent)
    {

    }

    /**
     * Applied to both the query intent and the launch intent, so lookup and launch use the same
     * MIME type.
     */
    private void setType(Intent intent)
    {
        if (intentType!=null) {
            intent.setType(intentType);
        }
    }

    public final void startActivityForResult(int requestCode)
    {
        startActivity(new ResultActivityStarter(requestCode));
    }

    /**
     * The null starter is replaced by SimpleActivityStarter.INSTANCE in launchIntent.
     */
    public final void startActivity()
    {
        startActivity(null);
    }

    public final void startActivity(final ActivityStarter activityStarter)
    {
        Intent intent= createIntent();
        setType(intent);

        List<ActivityInfo> result= getResolvedActivities(intent);
        // Only the resolved activities are sorted; extras stay ahead of them in the order they
        // were added.
        sortActivities(result);
        List<ActivityInfo> componentInfoList= new ArrayList<ActivityInfo>();
        componentInfoList.addAll(getExtraActivities());
        componentInfoList.addAll(result);

        removeComponents(componentInfoList);

        AlertDialog.Builder builder= new AlertDialog.Builder(activity);
        builder.setTitle(title);
        final IntentChooserListAdapter adapter= new IntentChooserListAdapter(activity, R.layout.basiclistview,
                componentInfoList);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is a position in componentInfoList, the list the adapter wraps.
                launchIntent(adapter.getItem(which), activityStarter);
            }
        });
        builder.create().show();
    }

    private void removeComponents(List<ActivityInfo> componentInfoList)
    {
        // Rescans the whole list for each removed name; with no removals the list is left
        // unchanged.
        for (ComponentName componentName: removedComponentNames) {
            Iterator<ActivityInfo> it= componentInfoList.iterator();
            while (it.hasNext())
            {
                ActivityInfo info= it.next();
                if (info.packageName.equals(componentName.getPackageName()) && info.name.equals(componentName.getClassName()))
                {
                    it.remove();
                }
            }
        }
    }

    private List<ActivityInfo> getExtraActivities()
    {
        return extraActivities;
    }

    private void sortActivities(List<ActivityInfo> infoList)
    {
        Collections.sort(infoList, new Comparator<ActivityInfo>() {
            @Override
            public int compare(ActivityInfo infoa, ActivityInfo infob) {
                // Labels are reloaded on every comparison, and String.compareTo is case-sensitive,
                // so "Zip" sorts before "mail".
                String left= infoa.loadLabel(activity.getPackageManager()).toString();
                String right= infob.loadLabel(activity.getPackageManager()).toString();
                return left.compareTo(right);
            }
        });
    }

    private List<ActivityInfo> getResolvedActivities(Intent intent)
    {
        PackageManager packageManager= activity.getPackageManager();
        // Flags 0 means MATCH_DEFAULT_ONLY is not applied to the query.
        List<ResolveInfo> resolveInfoList= packageManager.queryIntentActivities(intent, 0);
        List<ActivityInfo> result= new ArrayList<ActivityInfo>();
        for (ResolveInfo rinfo: resolveInfoList) {
            result.add(rinfo.activityInfo);
        }
        return result;

    }

    private final void launchIntent(ActivityInfo ai, ActivityStarter activityStarter)
    {
        if (activityStarter == null) activityStarter= SimpleActivityStarter.INSTANCE;

        Intent intent = createIntent();
        // An explicit class targets exactly the chosen activity instead of resolving the action
        // again.
        intent.setClassName(ai.packageName, ai.name);
        setType(intent);
        putExtras(intent);

        // Listeners get the same Intent object before it starts, so any change they make reaches
        // the launched activity.
        notifyListeners(ai, intent);

        activityStarter.startActivity(activity, intent);
    }

    private void notifyListeners(ActivityInfo ai, Intent intent) {
        for (IntentChooserListener listener: getListeners()) {
            listener.intentChosen(ai, intent);
        }
    }

}
