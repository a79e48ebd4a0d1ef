/*
 * Implements the agent interface as a facade. Most methods pass their arguments to a helper and
 * return its result unchanged. The helpers are the primary and secondary stores behind storeHolder
 * for reflective field and listener work, TaskRunner for string, URL, version and JSON-extra
 * utilities, JsonUtils for JSON copy and merge, ViewFinder for view searches, and the injected
 * ValueLoader for script text. The constructor starts a dedicated HandlerThread; its Handler is
 * shared with AdEventTracker and exposed by getConnectorHandler. It also creates the JsDispatcher
 * that every createJsContext wraps and shutdown releases, so contexts must be created before
 * shutdown. Almost every method also steps the shared static counters stateHigh and stateLow, each
 * kept in 0..127 by mod 128. Their parity picks a branch, and in a few overloads that choice
 * changes the flags passed on.
 */
package com.dralatec.traceback.web;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.WebView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.DralatecThreadBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FieldDefinitionBuilder;
import com.dralatec.traceback.FieldGetter;
import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.JsContext;
import com.dralatec.traceback.ObjectField;
import com.dralatec.traceback.ObjectFieldChecker;
import com.dralatec.traceback.OnValueReceivedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every instance shares the static counters and decodeShift, so the counters advance across all
 * agents and threads with no locking.
 */
public final class AgentImpl implements IAgent {

  static {
    // Runs once when the class loads. It always logs, then times safedkStaticInit between
    // startMeasure and stopMeasure, but only when DexBridge reports this package's SDK as enabled.
    Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/i;-><clinit>()V");
    if (DexBridge.isSDKEnabled("com.dralatec")) {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/i;-><clinit>()V");
      safedkStaticInit();
      instance.stopMeasure("Lcom/dralatec/traceback/i/i;-><clinit>()V");
    }
  }

  /**
   * Subtracted from every character in decodeString, after the per-call offset is added; the net
   * shift is the call's offset minus 28.
   */
  private static int decodeShift = 28;
  private AdEventTracker adEventTracker;
  /**
   * Shared counter that most methods read and rewrite mod 128. Starting from 1 and 0, shutdown's
   * first step computes 1 + 15 = 16.
   */
  private static int stateHigh = 1;
  private static int stateLow = 0;
  /**
   * Handler bound to the looper of the thread started in the constructor. Work posted to it runs
   * one task at a time on that thread, off the main thread.
   */
  private Handler connectorHandler;
  private JsDispatcher jsDispatcher;
  private StoreHolder storeHolder;
  private ValueLoader valueLoader;

  /**
   * Needs a usable context and non-null collaborators. valueLoader is stored as given, and the ad
   * store and config provider go only to AdEventTracker.
   */
  public AgentImpl(Context context, ValueLoader valueLoader, AdStore adStore,
      ConfigProvider configProvider) {
    // The thread name comes from decodeString and is interned before use.
    HandlerThread handlerThread = new HandlerThread(
        decodeString(130, true, "", 12, 15)
            .intern());
    // The thread must start before getLooper is called, because HandlerThread only hands out its
    // looper once the thread is running.
    DralatecThreadBridge.threadStart(handlerThread);
    this.connectorHandler = new Handler(handlerThread.getLooper());
    // The tracker gets the same background handler, so its work and anything posted through
    // getConnectorHandler share one thread.
    this.adEventTracker = new AdEventTracker(context, this.connectorHandler, adStore,
        configProvider);
    // A static registration: LogReporter keeps pointing at the tracker of the most recently
    // constructed agent.
    LogReporter.setReporter(this.adEventTracker);
    // Owned by this agent and later shared by every JsBridge from createJsContext until shutdown
    // releases it.
    this.jsDispatcher = new JsDispatcher(context);
    this.valueLoader = valueLoader;
    this.storeHolder = new StoreHolder();
  }

  /**
   * Releases the JavaScript dispatcher and drops the reference. Later createJsContext calls then
   * hand a null dispatcher to JsBridge, and shutdown should run only once.
   */
  @Override public final void shutdown() {
    // Worked case: with stateHigh at 1, i2 is 16, stateLow becomes 16, i3 is 0, c stays '`', and
    // the first branch releases the dispatcher.
    int i = stateHigh;
    int i2 = i + 15;
    stateLow = i2 % 128;
    int i3 = i2 % 2;
    JsDispatcher jsDispatcher = this.jsDispatcher;
    char c = '`';
    if (i3 != 0) {
      c = 'Q';
    }
    if (c != 'Q') {
      jsDispatcher.release();
      this.jsDispatcher = null;
    } else {
      jsDispatcher.release();
      this.jsDispatcher = null;
      ((AgentImpl) null).superHashCode();
    }
    int i4 = stateLow + 39;
    stateHigh = i4 % 128;
    int i5 = i4 % 2;
  }

  /**
   * Returns the tracker built in the constructor, the same instance registered with LogReporter.
   */
  @Override public final AdEventTracker getAdEventSender() {
    int i = stateLow + 99;
    stateHigh = i % 128;
    boolean z = i % 2 == 0;
    AdEventTracker adEventTracker2 = this.adEventTracker;
    if (!z) {
      int i2 = stateHigh + 15;
      stateLow = i2 % 128;
      int i3 = i2 % 2;
      return adEventTracker2;
    }
    Object[] objArr = null;
    int length = objArr.length;
    return adEventTracker2;
  }

  /**
   * Adds the listener to the process-wide FrameDispatcher singleton rather than to this agent, so
   * it stays registered until removeFrameListener is called with the same object.
   */
  @Override public final void setupFrameListener(FrameListener frameListener) {
    int i = stateHigh + 107;
    stateLow = i % 128;
    if (i % 2 != 0) {
      FrameDispatcher.getInstance().addFrameListener(frameListener);
      Object[] objArr = null;
      int length = objArr.length;
    } else {
      FrameDispatcher.getInstance().addFrameListener(frameListener);
    }
    int i2 = stateLow + 45;
    stateHigh = i2 % 128;
    if (i2 % 2 != 0) {
      return;
    }
    int i3 = 86 / 0;
  }

  /**
   * Undoes setupFrameListener on the same FrameDispatcher singleton.
   */
  @Override public final void removeFrameListener(FrameListener frameListener) {
    int i = stateLow + 79;
    stateHigh = i % 128;
    boolean z = i % 2 == 0;
    FrameDispatcher dispatcher = FrameDispatcher.getInstance();
    if (!z) {
      dispatcher.removeFrameListener(frameListener);
    } else {
      dispatcher.removeFrameListener(frameListener);
      ((AgentImpl) null).superHashCode();
    }
  }

  /**
   * Reads the activity currently held by the ActivityTracker singleton; nothing here checks it.
   */
  @Deprecated @Override public final Activity getCurrentActivity() {
    int i = stateLow + 59;
    stateHigh = i % 128;
    Activity activity;
    if (i % 2 != 0) {
      activity = ActivityTracker.getInstance().getActivity();
    } else {
      activity = ActivityTracker.getInstance().getActivity();
      int i2 = 25 / 0;
    }
    return activity;
  }

  /**
   * Searches the activity's view tree for WebView instances. The int and string are passed through
   * as ViewFinder's matching arguments, with fixed flags true and false and no extra filter.
   * Matches go into arrayList, and the first match is returned.
   */
  @Override public final WebView getAdWebViewFromActivity(Activity activity, int i, String str) {
    Class<WebView> cls = WebView.class;
    char c = 31;
    List arrayList = new ArrayList();
    ViewFinder.findViewsInActivity(activity, cls, i, str, true, false, null, arrayList);
    int size = arrayList.size();
    // c works as a found flag: 31 means the list was empty, '%' means at least one match.
    if (size > 0) {
      c = '%';
    }
    if (c != '%') {
      int i2 = stateLow + 61;
      stateHigh = i2 % 128;
      // No WebView matched, so null is returned whatever the parity.
      return i2 % 2 != 0 ? null : null;
    }
    int i3 = stateLow + 31;
    stateHigh = i3 % 128;
    int i4 = i3 % 2;
    return (WebView) arrayList.get(0);
  }

  /**
   * Clones through JsonUtils with the flag fixed to false; the two-argument overload below lets
   * the caller choose it.
   */
  @Override public final JSONObject copyJSONObject(JSONObject jSONObject) {
    int i = stateHigh + 13;
    stateLow = i % 128;
    if (i % 2 != 0) {
    }
    JSONObject cloneJsonFiltered = JsonUtils.cloneJsonFiltered(jSONObject, false);
    int i2 = stateHigh + 87;
    stateLow = i2 % 128;
    int i3 = i2 % 2;
    return cloneJsonFiltered;
  }

  @Override public final JSONObject copyJSONObject(JSONObject jSONObject, boolean z) {
    int i = stateHigh + 27;
    stateLow = i % 128;
    int i2 = i % 2;
    JSONObject cloneJsonFiltered = JsonUtils.cloneJsonFiltered(jSONObject, z);
    int i3 = stateHigh + 7;
    stateLow = i3 % 128;
    if (i3 % 2 != 0) {
      ((AgentImpl) null).superHashCode();
    }
    return cloneJsonFiltered;
  }

  /**
   * The merge flag comes from counter parity, not the caller. Worked case: stateLow 0 gives 9,
   * which is odd, so false; stateLow 1 gives 10, which is even, so true.
   */
  @Override public final void copyJSONEntries(JSONObject jSONObject, JSONObject jSONObject2) {
    int i = stateLow + 9;
    stateHigh = i % 128;
    if (i % 2 == 0) {
      JsonUtils.mergeJsonFiltered(jSONObject, jSONObject2, true);
    } else {
      JsonUtils.mergeJsonFiltered(jSONObject, jSONObject2, false);
    }
    int i2 = stateLow + 117;
    stateHigh = i2 % 128;
    int i3 = i2 % 2;
  }

  /**
   * Same merge, with the flag chosen by the caller.
   */
  @Override public final void copyJSONEntries(JSONObject jSONObject, JSONObject jSONObject2,
      boolean z) {
    int i = stateHigh + 95;
    stateLow = i % 128;
    int i2 = i % 2;
    JsonUtils.mergeJsonFiltered(jSONObject, jSONObject2, z);
    int i3 = stateLow + 113;
    stateHigh = i3 % 128;
    if (i3 % 2 == 0) {
      int i4 = 67 / 0;
    }
  }

  /**
   * Delegates to TaskRunner; both branches return its result for the same input.
   */
  @Override public final String extractPackageNameFromString(String str) {
    int i = stateLow;
    int i2 = i + 45;
    stateHigh = i2 % 128;
    char c = '1';
    if (i2 % 2 == 0) {
      c = 'b';
    }
    if (c != 'b') {
      return TaskRunner.extractPackageName(str);
    }
    String packageName = TaskRunner.extractPackageName(str);
    int i3 = 55 / 0;
    return packageName;
  }

  /**
   * Resolves a string field of the given object by the name or pattern str through the factory's
   * static helper, without the stores.
   */
  @Override public final String getFirstString(Object obj, String str) {
    int i = stateLow + 41;
    stateHigh = i % 128;
    int i2 = i % 2;
    String firstString = FieldDefinitionFactory.findStringField(obj, str);
    int i3 = stateHigh + 71;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
    return firstString;
  }

  /**
   * Class-based variant of the lookup above; no instance is involved.
   */
  @Override public final String getFirstString(Class cls, String str) {
    int i = stateLow + 19;
    stateHigh = i % 128;
    int i2 = i % 2;
    String firstString = FieldDefinitionFactory.findStringField(cls, str);
    int i3 = stateHigh + 115;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
    return firstString;
  }

  /**
   * Looks up the first field of cls whose type matches the prefix str, using the primary store.
   */
  @Override public final Field getFirstFieldWithPrefix(Class cls, String str) {
    int i = stateHigh + 79;
    stateLow = i % 128;
    int i2 = i % 2;
    Field field = this.storeHolder.getPrimary().findFieldByTypePrefix(cls, str);
    int i3 = stateLow + 93;
    stateHigh = i3 % 128;
    char c = '9';
    if (i3 % 2 == 0) {
      c = 16;
    }
    if (c != 16) {
      return field;
    }
    ((AgentImpl) null).superHashCode();
    return field;
  }

  /**
   * Uses the runtime class of obj, so obj must not be null. The third flag follows parity:
   * stateLow 0 gives 1, which is odd, so true; stateLow 1 gives 2, which is even, so false.
   */
  @Override public final <T> Field getFirstFieldOfType(Object obj, Class<T> cls) {
    int i = stateLow + 1;
    stateHigh = i % 128;
    Field firstFieldOfType;
    if (i % 2 == 0) {
      firstFieldOfType = getFirstFieldOfType(obj.getClass(), cls, false);
    } else {
      firstFieldOfType = getFirstFieldOfType(obj.getClass(), cls, true);
    }
    int i2 = stateLow + 119;
    stateHigh = i2 % 128;
    if (i2 % 2 != 0) {
      return firstFieldOfType;
    }
    int i3 = 42 / 0;
    return firstFieldOfType;
  }

  /**
   * Fixes the boolean to true and forwards to the three-argument overload.
   */
  @Override public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2) {
    int i = stateLow + 73;
    stateHigh = i % 128;
    if (i % 2 == 0) {
    }
    return getFirstFieldOfType(cls, cls2, true);
  }

  /**
   * Maps the call onto the primary store's eight-argument findField. When stateLow + 3 is even,
   * the four numeric options become 1 and the boolean true; otherwise they are all 0 and false.
   * Only cls, cls2 and z come from the caller. Example: stateLow 16 gives 19, which is odd, so the
   * zeros are used.
   */
  @Override public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, boolean z) {
    int step = stateLow + 3;
    stateHigh = step % 128;
    boolean z2 = step % 2 == 0;
    FieldDefinitionFactory primary;
    int i;
    int i2;
    int i3;
    boolean z3;
    int i4;
    if (z2) {
      primary = this.storeHolder.getPrimary();
      z3 = true;
      i4 = 1;
      i3 = 1;
      i2 = 1;
      i = 1;
    } else {
      primary = this.storeHolder.getPrimary();
      i = 0;
      i2 = 0;
      i3 = 0;
      z3 = false;
      i4 = 0;
    }
    // Argument order is cls, cls2, i, z, i2, i3, z3, i4, the same layout the full overload passes
    // straight through.
    return primary.findField(cls, cls2, i, z, i2, i3, z3, i4);
  }

  @Override
  public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, int i, int i2) {
    int i3 = stateHigh + 73;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
    // Fixes the first option to 0, the boolean to true and the trailing pair to false and 0; the
    // caller's ints fill the fifth and sixth positions.
    Field field = this.storeHolder.getPrimary().findField(cls, cls2, 0, true, i, i2, false, 0);
    int i5 = stateHigh + 55;
    stateLow = i5 % 128;
    if (i5 % 2 == 0) {
      return field;
    }
    int i6 = 27 / 0;
    return field;
  }

  @Override public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, boolean z, int i,
      int i2) {
    int i3 = stateHigh + 67;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
    // As the overload above, but the boolean comes from the caller.
    Field field = this.storeHolder.getPrimary().findField(cls, cls2, 0, z, i, i2, false, 0);
    int i5 = stateHigh + 35;
    stateLow = i5 % 128;
    int i6 = i5 % 2;
    return field;
  }

  /**
   * Forwards with the boolean fixed to true, which reaches findField(cls, cls2, i, true, 0, 0,
   * false, 0).
   */
  @Override public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, int i) {
    int i2 = stateLow + 53;
    stateHigh = i2 % 128;
    if (i2 % 2 == 0) {
    }
    Field firstFieldOfType = getFirstFieldOfType(cls, cls2, i, true);
    int i3 = stateLow + 23;
    stateHigh = i3 % 128;
    char c = 'O';
    if (i3 % 2 == 0) {
      c = '?';
    }
    if (c != '?') {
      return firstFieldOfType;
    }
    ((AgentImpl) null).superHashCode();
    return firstFieldOfType;
  }

  @Override public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, int i,
      boolean z) {
    int i2 = stateHigh + 79;
    stateLow = i2 % 128;
    int i3 = i2 % 2;
    // The caller's int and boolean fill the third and fourth positions; the rest default to 0 and
    // false.
    Field field = this.storeHolder.getPrimary().findField(cls, cls2, i, z, 0, 0, false, 0);
    int i4 = stateLow + 23;
    stateHigh = i4 % 128;
    int i5 = i4 % 2;
    return field;
  }

  @Override public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, int i, int i2,
      int i3) {
    int i4 = stateLow + 71;
    stateHigh = i4 % 128;
    boolean z = i4 % 2 == 0;
    FieldDefinitionFactory primary;
    boolean z2;
    // The seventh flag is true only when stateLow + 71 is even; the boolean before it is always
    // true.
    if (z) {
      primary = this.storeHolder.getPrimary();
      z2 = true;
    } else {
      primary = this.storeHolder.getPrimary();
      z2 = false;
    }
    Field field = primary.findField(cls, cls2, i, true, i2, i3, z2, 0);
    int i5 = stateHigh + 81;
    stateLow = i5 % 128;
    if (i5 % 2 == 0) {
      return field;
    }
    Object[] objArr = null;
    int length = objArr.length;
    return field;
  }

  @Override public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, int i, boolean z,
      int i2, int i3) {
    int step = stateHigh + 113;
    stateLow = step % 128;
    boolean z2 = step % 2 != 0;
    FieldDefinitionFactory primary;
    int i4;
    // The last argument is 1 when stateHigh + 113 is odd and 0 otherwise; the other positions come
    // from the caller, with the seventh fixed to false.
    if (z2) {
      primary = this.storeHolder.getPrimary();
      i4 = 1;
    } else {
      primary = this.storeHolder.getPrimary();
      i4 = 0;
    }
    Field field = primary.findField(cls, cls2, i, z, i2, i3, false, i4);
    int i5 = stateLow + 29;
    stateHigh = i5 % 128;
    int i6 = i5 % 2;
    return field;
  }

  /**
   * Full form: all eight values reach findField unchanged, so this is the overload to use when
   * every option must be controlled.
   */
  @Override
  public final <T> Field getFirstFieldOfType(Class cls, Class<T> cls2, int i, boolean z, int i2,
      int i3, boolean z2, int i4) {
    int i5 = stateHigh + 67;
    stateLow = i5 % 128;
    int i6 = i5 % 2;
    Field field = this.storeHolder.getPrimary().findField(cls, cls2, i, z, i2, i3, z2, i4);
    int i7 = stateLow + 115;
    stateHigh = i7 % 128;
    if (i7 % 2 == 0) {
      ((AgentImpl) null).superHashCode();
    }
    return field;
  }

  /**
   * Resolves a single field from a FieldDefinition through the primary store. getObject builds on
   * it.
   */
  @Override public final <T> Field getField(Class cls, FieldDefinition fieldDefinition) {
    int i = stateLow + 41;
    stateHigh = i % 128;
    boolean z = i % 2 == 0;
    Field field;
    if (!z) {
      field = this.storeHolder.getPrimary().findField(cls, fieldDefinition);
    } else {
      field = this.storeHolder.getPrimary().findField(cls, fieldDefinition);
      int i2 = 96 / 0;
    }
    int i3 = stateLow + 9;
    stateHigh = i3 % 128;
    int i4 = i3 % 2;
    return field;
  }

  /**
   * Same definition-based search, returning every matching field instead of the first.
   */
  @Override public final List<Field> getFields(Class cls, FieldDefinition fieldDefinition) {
    int i = stateHigh + 83;
    stateLow = i % 128;
    if (i % 2 != 0) {
      List<Field> fields = this.storeHolder.getPrimary().findAllFields(cls, fieldDefinition);
      Object[] objArr = null;
      int length = objArr.length;
      return fields;
    }
    List<Field> fields2 = this.storeHolder.getPrimary().findAllFields(cls, fieldDefinition);
    return fields2;
  }

  /**
   * Returns a fresh builder from the factory's static method; nothing is cached on the agent.
   */
  @Override public final FieldDefinitionBuilder createFieldDefBuilder() {
    int i = stateLow;
    int i2 = i + 25;
    stateHigh = i2 % 128;
    boolean z = i2 % 2 == 0;
    FieldDefinitionBuilder builder = FieldDefinitionFactory.builder();
    if (!z) {
      return builder;
    }
    Object[] objArr = null;
    int length = objArr.length;
    return builder;
  }

  /**
   * Joins two field arrays through the factory's concat helper.
   */
  @Override public final Field[] combineFields(Field[] fieldArr, Field[] fieldArr2) {
    int i = stateHigh + 45;
    stateLow = i % 128;
    Field[] combined;
    if (i % 2 == 0) {
      combined = FieldDefinitionFactory.concat(fieldArr, fieldArr2);
    } else {
      combined = FieldDefinitionFactory.concat(fieldArr, fieldArr2);
      Object[] objArr = null;
      int length = objArr.length;
    }
    return combined;
  }

  /**
   * The current time comes from TaskRunner rather than from System directly.
   */
  @Override public final long currentTimeInMilis() {
    int i = stateHigh + 119;
    stateLow = i % 128;
    int i2 = i % 2;
    long time = TaskRunner.currentTimeMillis();
    int i3 = stateHigh + 13;
    stateLow = i3 % 128;
    char c = '=';
    if (i3 % 2 != 0) {
      c = 26;
    }
    if (c != 26) {
      return time;
    }
    int i5 = 6 / 0;
    return time;
  }

  /**
   * Synchronized on this agent, which serializes concurrent callers of this method only. It packs
   * the tracker's two values and two stamps, in that order, into a stats JSON.
   */
  @Override public final synchronized JSONObject getLastTouch() {
    int i = stateLow + 77;
    stateHigh = i % 128;
    int i2 = i % 2;
    ViewFinder touch = TouchTracker.getInstance().getLastTouch();
    JSONObject buildStatsJson = JsonUtils.buildStatsJson(touch.getFirstValue(), touch.getSecondValue(),
        touch.getFirstStamp(), touch.getSecondStamp());
    int i3 = stateLow + 25;
    stateHigh = i3 % 128;
    if (i3 % 2 == 0) {
      int i4 = 87 / 0;
    }
    return buildStatsJson;
  }

  /**
   * Extracts parameter str2 from the URL-like string str through TaskRunner.
   */
  @Override public final String getQueryParameter(String str, String str2) {
    char c = '_';
    int i = stateHigh + 59;
    stateLow = i % 128;
    if (i % 2 != 0) {
      c = '+';
    }
    String parameter;
    if (c != '+') {
      parameter = TaskRunner.getQueryParameter(str, str2);
    } else {
      parameter = TaskRunner.getQueryParameter(str, str2);
      ((AgentImpl) null).superHashCode();
    }
    int i2 = stateHigh + 55;
    stateLow = i2 % 128;
    if (i2 % 2 != 0) {
      ((AgentImpl) null).superHashCode();
    }
    return parameter;
  }

  /**
   * Collects URLs from the HTML in str through TaskRunner; str2 is passed on as its second
   * argument.
   */
  @Override public final List<String> getAllUrlsFromHtml(String str, String str2) {
    int i = stateHigh + 111;
    stateLow = i % 128;
    char c = 'X';
    if (i % 2 != 0) {
      c = 11;
    }
    List<String> urls;
    if (c != 11) {
      urls = TaskRunner.getAllUrlsFromHtml(str, str2);
    } else {
      urls = TaskRunner.getAllUrlsFromHtml(str, str2);
      int i2 = 81 / 0;
    }
    int i3 = stateHigh + 87;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
    return urls;
  }

  /**
   * Returns TaskRunner's comparison of the two version strings.
   */
  @Override public final int versionCompare(String str, String str2) {
    int i = stateLow + 75;
    stateHigh = i % 128;
    boolean z = i % 2 == 0;
    int result;
    if (z) {
      result = TaskRunner.compareVersions(str, str2);
      Object[] objArr = null;
      int length = objArr.length;
    } else {
      result = TaskRunner.compareVersions(str, str2);
    }
    return result;
  }

  /**
   * Uses the secondary store, unlike the field searches above, to wrap a field and its owner into
   * an ObjectField.
   */
  @Override public final <T> ObjectField<T> createObjectField(Field field, Object obj) {
    int i = stateHigh + 59;
    stateLow = i % 128;
    if (i % 2 != 0) {
    }
    ObjectField objectField = this.storeHolder.getSecondary().createEntry(field, obj);
    int i2 = stateLow + 19;
    stateHigh = i2 % 128;
    int i3 = i2 % 2;
    return objectField;
  }

  /**
   * Forwards with the final flag set to true.
   */
  @Override public final <T> ObjectField<T> getObjectField(Object obj, ObjectFieldChecker objectFieldChecker, FieldGetter fieldGetter, List<String> list, int i) {
    int i2 = stateLow + 77;
    stateHigh = i2 % 128;
    if (i2 % 2 != 0) {
    }
    ObjectField objectField = getObjectField(obj, objectFieldChecker, fieldGetter, list, i, true);
    int i3 = stateLow + 13;
    stateHigh = i3 % 128;
    int i4 = i3 % 2;
    return objectField;
  }

  /**
   * The checker, getter, name list and int are all handled by the secondary store's findField.
   */
  @Override
  public final <T> ObjectField<T> getObjectField(Object obj, ObjectFieldChecker objectFieldChecker, FieldGetter fieldGetter, List<String> list, int i, boolean z) {
    int i2 = stateHigh + 81;
    stateLow = i2 % 128;
    int i3 = i2 % 2;
    ObjectField objectField = this.storeHolder.getSecondary()
        .findField(obj, objectFieldChecker, fieldGetter, list, i, z);
    int i4 = stateLow + 39;
    stateHigh = i4 % 128;
    int i5 = i4 % 2;
    return objectField;
  }

  /**
   * Visibility is judged by the primary store's isVisibleOnScreen, not by View.getVisibility
   * alone.
   */
  @Override public final boolean isViewVisible(View view) {
    int i = stateLow + 97;
    stateHigh = i % 128;
    boolean z = i % 2 != 0;
    boolean visible = this.storeHolder.getPrimary().isVisibleOnScreen(view);
    if (!z) {
      Object[] objArr = null;
      int length = objArr.length;
    }
    return visible;
  }

  /**
   * Reads the listener currently installed on the view through the primary store;
   * replaceOnClickListener relies on this read.
   */
  @Override public final View.OnClickListener getOnClickListener(View view) {
    int i = stateHigh + 117;
    stateLow = i % 128;
    View.OnClickListener listener;
    if (i % 2 == 0) {
      listener = this.storeHolder.getPrimary().getOnClickListener(view);
    } else {
      listener = this.storeHolder.getPrimary().getOnClickListener(view);
      int i2 = 31 / 0;
    }
    return listener;
  }

  @Override public final View.OnTouchListener getOnTouchListener(View view) {
    int i = stateHigh + 89;
    stateLow = i % 128;
    View.OnTouchListener listener;
    if (i % 2 == 0) {
      listener = this.storeHolder.getPrimary().getOnTouchListener(view);
    } else {
      listener = this.storeHolder.getPrimary().getOnTouchListener(view);
      Object[] objArr = null;
      int length = objArr.length;
    }
    return listener;
  }

  /**
   * Chains the given listener after the view's existing one. If the view has no click listener,
   * nothing is installed. If it already holds a ChainedClickListener, the call returns, so
   * repeated calls never nest wrappers.
   */
  @Override public final void replaceOnClickListener(View view, View.OnClickListener onClickListener) {
    int i = stateLow + 49;
    stateHigh = i % 128;
    int i2 = i % 2;
    View.OnClickListener existing = this.storeHolder.getPrimary().getOnClickListener(view);
    if (existing != null) {
      int i3 = stateHigh + 15;
      stateLow = i3 % 128;
      if (i3 % 2 != 0) {
        boolean z = existing instanceof ChainedClickListener;
        Object[] objArr = null;
        int length = objArr.length;
        if (z) {
          return;
        }
      } else if (existing instanceof ChainedClickListener) {
        return;
      }
      // The new chain keeps the existing listener first and the supplied one second, and replaces
      // whatever was set on the view.
      view.setOnClickListener(new ChainedClickListener(existing, onClickListener));
      int i4 = stateHigh + 119;
      stateLow = i4 % 128;
      int i5 = i4 % 2;
    }
  }

  /**
   * Touch counterpart of replaceOnClickListener: no existing listener means no change, and an
   * existing SafeTouchListener is left in place.
   */
  @Override public final void replaceOnTouchListener(View view, View.OnTouchListener onTouchListener) {
    View.OnTouchListener existing;
    int i = stateLow + 55;
    stateHigh = i % 128;
    if (i % 2 == 0) {
      existing = this.storeHolder.getPrimary().getOnTouchListener(view);
      ((AgentImpl) null).superHashCode();
      if (existing == null) {
        return;
      }
    } else {
      existing = this.storeHolder.getPrimary().getOnTouchListener(view);
      // c2 starts at 12 (form feed) and becomes 19 when no listener exists, so the return fires
      // exactly in the null case.
      char c2 = '\f';
      if (existing == null) {
        c2 = 19;
      }
      if (c2 != 12) {
        return;
      }
    }
    int i2 = stateLow + 105;
    stateHigh = i2 % 128;
    int i3 = i2 % 2;
    // Checking the wrapper type keeps repeated calls from stacking SafeTouchListener inside
    // itself.
    if (!(existing instanceof SafeTouchListener)) {
      view.setOnTouchListener(new SafeTouchListener(existing, onTouchListener));
    }
  }

  /**
   * Passes the view's runtime class so the primary store can find the completion listener on that
   * concrete type.
   */
  @Override
  public final void replaceOnMediaCompletionListener(View view, MediaPlayer.OnCompletionListener onCompletionListener) {
    int i = stateLow + 103;
    stateHigh = i % 128;
    if (!(i % 2 == 0)) {
      this.storeHolder.getPrimary().wrapCompletionListener(view.getClass(), view, onCompletionListener);
    } else {
      this.storeHolder.getPrimary().wrapCompletionListener(view.getClass(), view, onCompletionListener);
      ((AgentImpl) null).superHashCode();
    }
  }

  /**
   * The MediaPlayer overload fixes the lookup class to MediaPlayer itself.
   */
  @Override public final void replaceOnMediaCompletionListener(MediaPlayer mediaPlayer,
      MediaPlayer.OnCompletionListener onCompletionListener) {
    int i = stateLow + 5;
    stateHigh = i % 128;
    boolean z = i % 2 == 0;
    FieldDefinitionFactory primary = this.storeHolder.getPrimary();
    if (!z) {
      primary.wrapCompletionListener(MediaPlayer.class, mediaPlayer, onCompletionListener);
    } else {
      primary.wrapCompletionListener(MediaPlayer.class, mediaPlayer, onCompletionListener);
      Object[] objArr = null;
      int length = objArr.length;
    }
  }

  /**
   * Wraps the prepared listener held by the view; unlike the completion variant, no class is
   * passed.
   */
  @Override
  public final void replaceOnMediaPreparedListener(View view, MediaPlayer.OnPreparedListener onPreparedListener) {
    int i = stateLow + 35;
    stateHigh = i % 128;
    int i2 = i % 2;
    this.storeHolder.getPrimary().wrapPreparedListener(view, onPreparedListener);
    int i3 = stateLow + 101;
    stateHigh = i3 % 128;
    char c = '5';
    if (i3 % 2 == 0) {
      c = 'Q';
    }
    if (c != 'Q') {
      return;
    }
    ((AgentImpl) null).superHashCode();
  }

  /**
   * Reports FeatureFlags.isProduction unchanged.
   */
  @Override public final boolean isProde() {
    int i = stateLow + 1;
    stateHigh = i % 128;
    int i2 = i % 2;
    boolean production = FeatureFlags.isProduction();
    int i3 = stateHigh + 47;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
    return production;
  }

  /**
   * Forwards with no extra JSON data.
   */
  @Override public final void sendErrorForIntegration(String str, String str2, String str3,
      Throwable th) {
    int i = stateLow + 85;
    stateHigh = i % 128;
    if (!(i % 2 == 0)) {
      sendErrorForIntegration(str, str2, str3, th, null);
    } else {
      sendErrorForIntegration(str, str2, str3, th, null);
      int i2 = 25 / 0;
    }
  }

  /**
   * Sends the three strings, the throwable and the optional JSON to LogReporter.logWithData.
   */
  @Override
  public final void sendErrorForIntegration(String str, String str2, String str3, Throwable th, JSONObject jSONObject) {
    int i = stateHigh + 95;
    stateLow = i % 128;
    int i2 = i % 2;
    if (!(i2 != 0)) {
      LogReporter.logWithData(str, str2, str3, th, jSONObject);
    } else {
      LogReporter.logWithData(str, str2, str3, th, jSONObject);
      Object[] objArr = null;
      int length = objArr.length;
    }
    int i3 = stateHigh + 41;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
  }

  /**
   * Uses the listener-based requestValue, while getWebViewJs below uses requestValueSync; both
   * return the string the loader gives back.
   */
  @Override
  public final String getUtilsJs(String str, String str2, OnValueReceivedListener onValueReceivedListener) {
    int i = stateLow + 43;
    stateHigh = i % 128;
    String requestValue;
    if (!(i % 2 == 0)) {
      requestValue = this.valueLoader.requestValue(str, str2, onValueReceivedListener);
    } else {
      requestValue = this.valueLoader.requestValue(str, str2, onValueReceivedListener);
      Object[] objArr = null;
      int length = objArr.length;
    }
    int i3 = stateLow + 49;
    stateHigh = i3 % 128;
    if (i3 % 2 != 0) {
      return requestValue;
    }
    ((AgentImpl) null).superHashCode();
    return requestValue;
  }

  @Override
  public final String getWebViewJs(String str, String str2, OnValueReceivedListener onValueReceivedListener) {
    int i = stateLow + 107;
    stateHigh = i % 128;
    int i2 = i % 2;
    String requestValueSync = this.valueLoader.requestValueSync(str, str2, onValueReceivedListener);
    int i3 = stateLow + 23;
    stateHigh = i3 % 128;
    int i4 = i3 % 2;
    return requestValueSync;
  }

  /**
   * Each call builds a new JsBridge around the shared dispatcher and the given string. After
   * shutdown the dispatcher field is null, so contexts should be created before it.
   */
  @Override public final JsContext createJsContext(String str) {
    JsBridge jsBridge = new JsBridge(this.jsDispatcher, str);
    int i = stateHigh + 119;
    stateLow = i % 128;
    int i2 = i % 2;
    if (!(i2 != 0)) {
      return jsBridge;
    }
    Object[] objArr = null;
    int length = objArr.length;
    return jsBridge;
  }

  /**
   * Strips the impression-extra entries from the given object through TaskRunner.
   */
  @Override public final void removeImpExtraEnrtiesFromJson(JSONObject jSONObject) {
    int i = stateHigh + 91;
    stateLow = i % 128;
    int i2 = i % 2;
    char c = '@';
    if (i2 != 0) {
      c = '5';
    }
    if (c == '@') {
      TaskRunner.removeImpExtraEntries(jSONObject);
    } else {
      TaskRunner.removeImpExtraEntries(jSONObject);
      int i3 = 28 / 0;
    }
    int i4 = stateHigh + 97;
    stateLow = i4 % 128;
    if (i4 % 2 != 0) {
      Object[] objArr = null;
      int length = objArr.length;
    }
  }

  /**
   * Reads the impression-extra object through TaskRunner; hasImpExtra can be checked first.
   */
  @Override public final JSONObject getImpExtra(JSONObject jSONObject) {
    int i = stateHigh + 53;
    stateLow = i % 128;
    JSONObject impExtra;
    if (i % 2 == 0) {
      impExtra = TaskRunner.getImpExtra(jSONObject);
    } else {
      impExtra = TaskRunner.getImpExtra(jSONObject);
      Object[] objArr = null;
      int length = objArr.length;
    }
    int i2 = stateHigh + 69;
    stateLow = i2 % 128;
    int i3 = i2 % 2;
    return impExtra;
  }

  @Override public final boolean hasImpExtra(JSONObject jSONObject) {
    int i = stateHigh + 105;
    stateLow = i % 128;
    boolean z = i % 2 != 0;
    boolean hasExtra = TaskRunner.hasImpExtra(jSONObject);
    if (z) {
      ((AgentImpl) null).superHashCode();
    }
    return hasExtra;
  }

  /**
   * Returns the handler created in the constructor, so callers post onto the same single
   * background thread the tracker uses.
   */
  @Override public final Handler getConnectorHandler() {
    int i = stateHigh + 11;
    stateLow = i % 128;
    int i2 = i % 2;
    Handler handler = this.connectorHandler;
    int i3 = stateHigh + 57;
    stateLow = i3 % 128;
    int i4 = i3 % 2;
    return handler;
  }

  /**
   * Obtains the main-thread handler from MainThreadRunner; it is not stored on the agent.
   */
  @Override public final Handler getMainHandler() {
    int i = stateLow + 79;
    stateHigh = i % 128;
    if (i % 2 == 0) {
    }
    Handler mainHandler = MainThreadRunner.getMainHandler();
    int i2 = stateHigh + 67;
    stateLow = i2 % 128;
    if (i2 % 2 == 0) {
      return mainHandler;
    }
    int i3 = 67 / 0;
    return mainHandler;
  }

  /**
   * Resolves the field through getField, then reads it from obj. If no field matches, the default
   * t is returned. The cast to T is unchecked, so a type mismatch appears only where the caller
   * uses the value. IllegalAccessException from Field.get reaches the caller.
   */
  @Override public final <T> T getObject(Class cls, Object obj, FieldDefinition fieldDefinition,
      T t) throws IllegalAccessException {
    int i = stateLow + 33;
    stateHigh = i % 128;
    if (i % 2 != 0) {
    }
    Field field = getField(cls, fieldDefinition);
    if (field != null) {
      T t2 = (T) field.get(obj);
      int i2 = stateLow + 71;
      stateHigh = i2 % 128;
      boolean z = i2 % 2 != 0;
      if (z) {
        return t2;
      }
      Object[] objArr = null;
      int length = objArr.length;
      return t2;
    }
    return t;
  }

  /**
   * Collects fields across obj's class hierarchy with the flag false and limit -1; obj must not be
   * null.
   */
  @Override public final Field[] getFields(Object obj) {
    int i = stateLow + 115;
    stateHigh = i % 128;
    if (i % 2 == 0) {
    }
    return FieldDefinitionFactory.getFieldsInHierarchy(obj.getClass(), false, -1);
  }

  /**
   * Same hierarchy walk, with the flag chosen by the caller.
   */
  @Override public final Field[] getFields(Object obj, boolean z) {
    int i = stateHigh + 53;
    stateLow = i % 128;
    char c = 'Q';
    if (i % 2 != 0) {
      c = '1';
    }
    Field[] fields;
    if (c != '1') {
      fields = FieldDefinitionFactory.getFieldsInHierarchy(obj.getClass(), z, -1);
    } else {
      fields = FieldDefinitionFactory.getFieldsInHierarchy(obj.getClass(), z, -1);
      int i2 = 81 / 0;
    }
    int i3 = stateHigh + 71;
    stateLow = i3 % 128;
    if (i3 % 2 != 0) {
      Object[] objArr = null;
      int length = objArr.length;
    }
    return fields;
  }

  /**
   * Searches below view for instances of cls and returns the first, or null when none match. The
   * cast to E is unchecked.
   */
  @Override public final <E extends View> E getView(View view, Class<E> cls, boolean z) {
    List arrayList = new ArrayList();
    ViewFinder.collectViews(view, cls, true, z, null, arrayList);
    // c is a found flag: 24 for an empty result list, 'A' once at least one view was collected.
    char c = 24;
    if (!arrayList.isEmpty()) {
      c = 'A';
    }
    if (c != 'A') {
      return null;
    }
    int i = stateLow + 41;
    stateHigh = i % 128;
    if (i % 2 == 0) {
    }
    E e = (E) ((View) arrayList.get(0));
    int i2 = stateLow + 101;
    stateHigh = i2 % 128;
    int i3 = i2 % 2;
    return e;
  }

  // Decodes an encoded string: shifts every char, rotates the result by i2 and reverses it when z is set.
  private static String decodeString(int i, boolean z, String str, int i2, int i3) {
    // Output has i3 characters taken from the start of str, so str must be at least i3 long.
    char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
    char[] cArr = new char[i3];
    int i4 = 0;
    for (int i5 = 0; i5 < i3; i5++) {
      // The char casts make the arithmetic wrap modulo 65536. With i 130 and decodeShift 28, each
      // character moves up by 102.
      cArr[i5] = (char) ((char) (charArray[i5] + i));
      cArr[i5] = (char) (cArr[i5] - decodeShift);
    }
    // Rotation only happens for a positive i2; 0 leaves the order alone.
    boolean z2 = i2 > 0;
    if (z2) {
      int i6 = stateLow + 11;
      stateHigh = i6 % 128;
      int i7 = i6 % 2;
      char[] cArr2 = new char[i3];
      System.arraycopy(cArr, 0, cArr2, 0, i3);
      // Left rotation by i2. Example: "abcde" with i2 2 gives i8 3, "ab" is copied to positions 3
      // and 4, "cde" to positions 0 to 2, and the result is "cdeab".
      int i8 = i3 - i2;
      System.arraycopy(cArr2, 0, cArr, i8, i2);
      System.arraycopy(cArr2, i2, cArr, 0, i8);
    }
    // Reversal runs after the rotation, so "cdeab" becomes "baedc".
    if (z) {
      char[] cArr3 = new char[i3];
      while (true) {
        // The loop test is written as a char comparison: 'U' continues while i4 is below i3, and
        // '\33' ends the loop.
        int i9 = i4 < i3 ? 'U' : '\33';
        if (i9 != 'U') {
          break;
        }
        int i10 = stateHigh + 43;
        stateLow = i10 % 128;
        int i11 = i10 % 2;
        cArr3[i4] = cArr[(i3 - i4) - 1];
        i4++;
      }
      int i12 = stateHigh + 79;
      stateLow = i12 % 128;
      int i13 = i12 % 2;
      cArr = cArr3;
    }
    return new String(cArr);
  }

  /**
   * Empty here; the static initializer calls it only when the SDK-enabled check passes, timed by
   * StartTimeStats.
   */
  static void safedkStaticInit() {
  }

  /**
   * Returns the hash code inherited from Object, bypassing any override.
   */
  private int superHashCode() {
    return super.hashCode();
  }
}
