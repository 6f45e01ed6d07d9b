package androidx.navigation.fragment;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;

import org.xmlpull.v1.XmlPullParser;

/** A stand-in for the navigation library's host fragment: shows its graph's start destination. */
public class NavHostFragment extends Fragment {
    private int graph;

    /**
     * Only parent fragments are walked, so with no host this throws a NullPointerException, where
     * the library throws an IllegalStateException.
     */
    public static NavController findNavController(Fragment fragment) {
        while (!(fragment instanceof NavHostFragment)) {
            fragment = fragment.getParentFragment();
        }
        NavHostFragment host = (NavHostFragment) fragment;
        // Only the action's destination is read. Pop and launch options on the action are ignored,
        // and every call adds a back stack entry, unlike the library.
        return actionId -> host.show(host.read(actionId, "destination"), true);
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("navGraph".equals(attrs.getAttributeName(i))) {
                graph = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            show(read(0, "startDestination"), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(getId());
        return frame;
    }

    private void show(String destination, boolean addToBackStack) {
        String name = read(Integer.parseInt(destination.substring(1)), "name");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .replace(getId(), Fragment.instantiate(getContext(), name));
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** An attribute of the graph's element with that id (0: the graph itself). */
    private String read(int id, String attribute) {
        try (XmlResourceParser parser = getResources().getXml(graph)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                        && parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == id) {
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if (attribute.equals(parser.getAttributeName(i))) {
                            return parser.getAttributeValue(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No " + attribute + " for " + id);
    }
}
