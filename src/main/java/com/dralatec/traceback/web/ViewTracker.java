package com.dralatec.traceback.web;

import com.dralatec.traceback.integrations.fyber.IntArithmetic;

import android.os.Build;
import android.support.annotation.MainThread;
import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewTracker {
    private static ViewTracker instance = null;
    private static char[] cipherTable;
    private static char cipherBase = '\u0006';

    private List<View> attachedViews = new ArrayList<View>();
    private List<View> removedViews = new ArrayList<View>();
    private List<ViewListener> listeners = new ArrayList<ViewListener>();

    private Class viewClass;
    private Object viewManager;

    private Field viewsField;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/bl;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/bl;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lcom/dralatec/traceback/i/bl;-><clinit>()V");
        }
    }

    private ViewTracker() {
    }

    public static synchronized ViewTracker getInstance() {

        if (instance != null) {
            return instance;
        }

        instance = new ViewTracker();
        return instance;
    }

    private FrameListener frameListener = new FrameListener() {  // this must be a class field, so when 'removeListener' occurs - we would be able to remove this frame listener
        @Override
        public final void onFrameChanged() {
            final List<View> all = findViews();
            removedViews.clear();
            removedViews.addAll(attachedViews);

            for (View view : all) {
                removedViews.remove(view);
                if (!attachedViews.contains(view)) {
                    attachedViews.add(view);
                    notifyViewAdded(view);
                }
            }

            for (View current : removedViews) {
                attachedViews.remove(current);
                notifyViewRemoved(current);
            }

            removedViews.clear();
        }
    };

    public final void addListener(final ViewListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }

        FrameDispatcher.getInstance().addFrameListener(frameListener);

        MainThreadRunner.runOnMainThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                for (View view : attachedViews) {
                    listener.onViewShown(view);
                }
            }
        });
    }

    public final void removeListener(ViewListener listener) {
        synchronized (this) {
            listeners.remove(listener);
            if (listeners.size() == 0) {
                FrameDispatcher.getInstance().removeFrameListener(frameListener);
            }
        }
    }

    @MainThread
    private synchronized void notifyViewAdded(View view) {
        for (ViewListener listener : listeners) {
            listener.onViewShown(view);
        }
    }

    @MainThread
    private synchronized void notifyViewRemoved(View view) {
        for (ViewListener listener : listeners) {
            listener.onViewHidden(view);
        }
    }

    private List<View> findViews() {
        try {
            if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
                if (viewClass == null || viewManager == null) {
                    viewClass = Class.forName(decode(30, (byte) 113, "").intern());
                    viewManager = viewClass.getMethod(decode(10, (byte) 117, "").intern()).invoke(null);
                }
                return collectViews(viewClass, viewManager);

            } else if (Build.VERSION.SDK_INT >= 17) {
                if (viewClass == null || viewManager == null) {
                    viewClass = Class.forName(decode(32, (byte) 112, "").intern());
                    viewManager = viewClass.getMethod(decode(11, (byte) 78, "").intern()).invoke(null);
                }
                return collectViews(viewClass, viewManager);
            }

        } catch (Throwable throwable) {
            LogUtils.LogDebug(decode(28, (byte) 73, "").intern(), decode(35, (byte) 72, "").intern() + throwable.getLocalizedMessage());
        }

        return new ArrayList<>();
    }

    private List<View> collectViews(Class cls, Object instance) throws IllegalAccessException, NoSuchFieldException {
        if (viewsField == null) { // looked up once and cached
            viewsField = cls.getDeclaredField(decode(6, (byte) 26, "").intern());
            viewsField.setAccessible(true);
        }

        Object field = viewsField.get(instance);
        List<View> list;

        if (field instanceof List) {
            list = (List<View>) viewsField.get(instance);

        } else if (field instanceof View[]) {
            list = Arrays.asList((View[]) viewsField.get(instance));

        } else {
            list = new ArrayList<View>();
        }

        return list;
    }

    // Decodes an obfuscated string pairwise through the cipher table.
    private static String decode(int length, byte shift, String input) {
        char[] chars = input == null ? null : input.toCharArray();
        char[] table = ViewTracker.cipherTable;
        char base = ViewTracker.cipherBase;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
        }

        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = chars[index];
                int next = index + 1;
                char second = chars[next];
                if (first == second) {
                    result[index] = (char) (first - shift);
                    result[next] = (char) (second - shift);
                } else {
                    int firstRow = IntArithmetic.divide(first, base);
                    int firstColumn = IntArithmetic.remainder(first, base);
                    int secondRow = IntArithmetic.divide(second, base);
                    int secondColumn = IntArithmetic.remainder(second, base);
                    if (firstColumn == secondColumn) {
                        int wrappedFirstRow = IntArithmetic.previousIndex(firstRow, base);
                        int wrappedSecondRow = IntArithmetic.previousIndex(secondRow, base);
                        int firstIndex = IntArithmetic.multiplyAdd(wrappedFirstRow, firstColumn, base);
                        int secondIndex = IntArithmetic.multiplyAdd(wrappedSecondRow, secondColumn, base);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int wrappedFirstColumn = IntArithmetic.previousIndex(firstColumn, base);
                        int wrappedSecondColumn = IntArithmetic.previousIndex(secondColumn, base);
                        int firstIndex = IntArithmetic.multiplyAdd(firstRow, wrappedFirstColumn, base);
                        int secondIndex = IntArithmetic.multiplyAdd(secondRow, wrappedSecondColumn, base);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else {
                        int firstIndex = IntArithmetic.multiplyAdd(firstRow, secondColumn, base);
                        int secondIndex = IntArithmetic.multiplyAdd(secondRow, firstColumn, base);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    }
                }
            }
        }

        return new String(result);
    }

    static void initStaticFields() {
        cipherTable = new char[]{};
    }
}
