/*
 * Searches Android view hierarchies for views of a given class, appending matches to a
 * caller-supplied list. Matches can be narrowed by an id list and a class-name prefix, both
 * checked in matchesView. findViewsInActivity can first search under a view found by id. It then
 * climbs from the activity's content view to the topmost ViewGroup and walks downward depth-first
 * through collectViewsMatching. firstOnly stops after the first match; descendIntoMatches decides
 * whether a match's children are searched too. Instances separately carry two ints and two longs
 * set by the constructor.
 */
package com.dralatec.traceback.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewFinder {
    private int firstValue;
    private int secondValue;
    private long firstStamp;
    private long secondStamp;

    /**
     * Leaves both ints and both stamps at zero.
     */
    public ViewFinder() {
    }

    /**
     * Whole-window search with no root id, no class prefix and firstOnly false, so every match in
     * the activity's window is collected.
     */
    public static <E extends View> void findViews(Activity activity, Class<E> cls, boolean descendIntoMatches, List<Integer> ids, List<E> results) {
        findViewsInActivity(activity, cls, -1, null, false, descendIntoMatches, ids, results);
    }

    // Climbs from the given view to the topmost ViewGroup ancestor and searches from there.
    private static <E extends View> void collectFromRoot(View view, Class<E> cls, String classPrefix, boolean firstOnly, boolean descendIntoMatches, List<Integer> ids, List<E> results) {
        View root;
        // Stops at the first view whose parent is null or not a ViewGroup; a detached view is
        // searched from itself.
        for (root = view; root.getParent() != null && root.getParent() instanceof ViewGroup; root = (View) root.getParent()) {
        }
        collectViewsMatching(root, cls, classPrefix, firstOnly, descendIntoMatches, ids, results);
    }

    /**
     * Checks only the children of view, never view itself, and does nothing when view is null or
     * not a ViewGroup. Children are visited in index order, depth first.
     */
    public static <E extends View> void collectViewsMatching(View view, Class<E> cls, String classPrefix, boolean firstOnly, boolean descendIntoMatches, List<Integer> ids, List<E> results) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (matchesView(childAt, cls, classPrefix, ids)) {
                    results.add(cls.cast(childAt));
                    // This return ends only the current level; the caller's size check in the
                    // unmatched branch then returns too, so firstOnly stops the whole walk.
                    if (firstOnly) {
                        return;
                    }
                    // Without descendIntoMatches, views nested inside a match are never examined,
                    // even if they would match.
                    if (descendIntoMatches) {
                        collectViewsMatching(childAt, cls, classPrefix, firstOnly, descendIntoMatches, ids, results);
                    }
                } else {
                    collectViewsMatching(childAt, cls, classPrefix, firstOnly, descendIntoMatches, ids, results);
                    // results.size() also counts entries present before the search, so with
                    // firstOnly and a non-empty list the walk stops after the first unmatched
                    // child's subtree.
                    if (results != null && results.size() > 0 && firstOnly) {
                        return;
                    }
                }
            }
        }
    }

    public final int getFirstValue() {
        return this.firstValue;
    }

    /**
     * A null or empty ids list accepts any id, and a null classPrefix accepts any class name. For
     * example, with cls TextView and ids [5], a TextView with id 5 passes and the same view with
     * id 6 fails.
     */
    public static <E extends View> boolean matchesView(View view, Class<E> cls, String classPrefix, List<Integer> ids) {
        return cls.isInstance(view)
                && (ids == null || ids.isEmpty() || ids.contains(view.getId()))
                && (classPrefix == null || view.getClass().getName().startsWith(classPrefix));
    }

    public ViewFinder(int firstValue, int secondValue, long firstStamp, long secondStamp) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstStamp = firstStamp;
        this.secondStamp = secondStamp;
    }

    public static <E extends View> void findViewsInActivity(Activity activity, Class<E> cls, int rootId, String classPrefix, boolean firstOnly, boolean descendIntoMatches, List<Integer> ids, List<E> results) {
        // A rootId of -1 skips the targeted search.
        if (rootId != -1) {
            // A missing id gives null, which matches nothing and makes collectViewsMatching a
            // no-op, so the search falls through to the window.
            View view = activity.findViewById(rootId);
            // The root is tested here because collectViewsMatching only looks at children.
            if (cls.isInstance(view)) {
                results.add(cls.cast(view));
                if (firstOnly) {
                    return;
                }
            }
            collectViewsMatching(view, cls, classPrefix, firstOnly, descendIntoMatches, ids, results);
            if (results.size() > 0 && firstOnly) {
                return;
            }
        }
        // Runs whenever the targeted search did not end the call, so with firstOnly false, views
        // under rootId can be added a second time.
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            collectFromRoot(content, cls, classPrefix, firstOnly, descendIntoMatches, ids, results);
        }
    }

    public static <E extends View> void collectViews(View view, Class<E> cls, boolean firstOnly, boolean descendIntoMatches, List<Integer> ids, List<E> results) {
        // The same walk with no class-name filter.
        collectViewsMatching(view, cls, null, firstOnly, descendIntoMatches, ids, results);
    }

    public final int getSecondValue() {
        return this.secondValue;
    }

    public final long getFirstStamp() {
        return this.firstStamp;
    }

    public final long getSecondStamp() {
        return this.secondStamp;
    }
}
