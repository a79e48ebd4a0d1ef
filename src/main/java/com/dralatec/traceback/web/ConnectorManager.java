/*
 * Keeps the live connector list and the configured name list that gates it. initialize posts a
 * StartTask to the main looper only once. That task, and later each ConfigCallback run, calls
 * loadConnectors, which builds class names, constructs each connector by reflection, checks its
 * SDK and agent versions and posts its initialization to the agent's connector handler. configure,
 * removeConnectors and shutdown also post their connector calls to that handler, while the list
 * itself is edited on the calling thread. Log and message texts come from decode, which reads
 * slices of a character table filled in the static block.
 */
package com.dralatec.traceback.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.IAgent;
import com.dralatec.traceback.IConnector;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;
import com.dralatec.traceback.DralatecTraceback;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages the {@link com.dralatec.traceback.IConnector IConnectors}.
 * It loads, initializes and shuts down the connectors and collects their version info to be reported.
 */
public final class ConnectorManager {

	/**
	 * Source of the configured connector names; StartTask reads it and registers ConfigCallback on
	 * it.
	 */
	ConfigProvider config;
	/**
	 * Names from the config: loadConnectors skips a connector whose name is listed here, and a
	 * config change shuts such a loaded connector down.
	 */
	List<String> connectorNames = new ArrayList<>();
	/**
	 * Maps each constructed connector's own name to the name piece its class was built from, so
	 * resolveClassNames can turn connector names back into a load list.
	 */
	Map<String, String> connectorClasses = new HashMap<>();
    IAgent agent;

    /**
     * Checked and set under this object's lock in initialize, so only the first call posts a
     * StartTask.
     */
    private boolean started = false;
    /**
     * Set to null by the task that shutdown posts.
     */
    private List<IConnector> connectors = new ArrayList<>();

    /**
     * Filled only when the static block's enabled check passes; decode reads it by offset.
     */
    private static char[] decodeTable;
    private static long decodeKey = 3702607702784165319L;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/n;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/n;-><clinit>()V");
            initDecodeTable();
            instance.stopMeasure("Lcom/dralatec/traceback/i/n;-><clinit>()V");
        }
    }

    /**
     * Registers an EventExpander on the agent's sender so connector info can be attached to
     * outgoing ad events.
     */
    public ConnectorManager(Context context, ConfigProvider config, ValueLoader valueLoader, AdStore adStore) {
        this.config = config;
        this.agent = new AgentImpl(context, valueLoader, adStore, config);

        this.agent.getAdEventSender().addExpander(new EventExpander(this));
    }

    public void configure(final SessionId sessionId) {
        this.agent.getConnectorHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                // Iterates a copy, so connectors added or removed while the loop runs do not
                // affect it; each connector receives the same session id.
                List<IConnector> connectors = new ArrayList<>(getConnectors());
                for (IConnector connector : connectors) {
                    connector.setConfig(sessionId);
                }
            }
        });
    }

    public synchronized void initialize(final Context context, final Runnable runnable) {
        if (!started) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The runnable given to this first call is run by loadConnectors at the end of
            // StartTask, after connector initializations are posted but not necessarily finished.
            handler.post(new StartTask(this, context, runnable));
            started = true;
        } else {
            // Later calls post nothing new; their runnable is handed to the main thread whether or
            // not the first load has completed.
            MainThreadRunner.runOnMainThread(new SafeRunnable() {
                @Override
                public final void safeRun() {
                    runnable.run();
                }
            });
        }
    }

    /**
     * Assign a listener to be notified of Traceback's ad-events
     */
    public void addAdListener(AdListener listener)
    {
        this.agent.getAdEventSender().setAdListener(listener);
    }

    /**
     * Returns the current ad event sender.
     */
    public AdEventTracker getAdEventSender()
    {
        return this.agent.getAdEventSender();
    }

    /**
     * Cleanly shutdown each connector and remove all of the registered connectors
     */
    public synchronized void shutdown() {
        // Clearing and nulling happen inside the posted task after every connector's shutdown
        // call, while agent.shutdown below runs at once on the calling thread.
        this.agent.getConnectorHandler().post(new SafeRunnable() {
            @Override
            public final void safeRun() throws UnsupportedEncodingException {
                List<IConnector> connectors = new ArrayList<>(getConnectors());
                for (IConnector connector : connectors) {
                    connector.shutdown();
                }

                getConnectors().clear();
                ConnectorManager.this.connectors = null;
            }
        });

        this.agent.shutdown();
    }

    /**
     * Returns an object with a single entry whose value maps each connector name to its connector
     * and SDK versions; a connector sharing a name with an earlier one overwrites it.
     */
    public JSONObject getConnectorsInfo() {
        JSONObject result = new JSONObject();

        JSONObject connectorsInfo = new JSONObject();
        try {
            List<IConnector> connectors = new ArrayList<>(getConnectors());
            for (IConnector connector : connectors) {
                JSONObject connectorInfo = new JSONObject();
                connectorInfo.put(JsonKeys.CONNECTOR_VERSION, connector.getConnectorVersion());
                connectorInfo.put(JsonKeys.SDK_VERSION, connector.getSdkVersion());
                connectorsInfo.put(connector.getConnectorName(), connectorInfo);
            }
            result.put(decode('\u262c', 4, 0).intern(), connectorsInfo);
        } catch (JSONException e) {
            // On a JSON error the partial result built so far is returned, possibly empty.
            LogUtils.LogError(decode('\ud6b2', 23, 4).intern(), decode('\uf44c', 28, 27).intern(), e);
        }

        return result;
    }


    /**
     * Returns the live list, not a copy; callers that iterate it copy it first.
     */
    synchronized List<IConnector> getConnectors() {
        return connectors;
    }

    void loadConnectors(Context context, List existedNames, List loadedNames, Runnable runnable) {

        List<String> connectorNames = new ArrayList<>(loadedNames);

        for (String connectorName : connectorNames) {
            // For a name Foo the class name is the package, a fixed piece, foo, a second piece and
            // Foo, so the name must match the class's simple name in case.
            String className = DralatecTraceback.class.getPackage().getName() + decode('\0', 14, 55).intern() + connectorName.toLowerCase() + decode('\0', 10, 69).intern() + connectorName;
            String tag = decode('\ud6b2', 23, 4).intern();

            LogUtils.LogDebug(tag, decode('\uc29e', 23, 79).intern() + className);

            try {
                Class<?> c = Class.forName(className);
                Constructor constructor = c.getConstructor(new Class[]{Context.class, IAgent.class});
                IConnector connector = (IConnector) constructor.newInstance(context, agent);
                // Recorded before the version checks, so connectors that are then skipped are
                // mapped too.
                connectorClasses.put(connector.getConnectorName(), connectorName);

                String connectorSDKVersion = connector.getSdkVersion();

                // Three outcomes: an SDK version equal to a fixed value is logged and skipped, a
                // name present in existedNames is logged and skipped, and anything else goes
                // through the version checks.
                if (decode('\u59fb', 8, 102).intern().equals(connectorSDKVersion)) {
                    LogUtils.LogDebug(tag, connector.getConnectorDisplayName() + decode('\0', 22, 110).intern());
                } else if (existedNames.contains(connector.getConnectorName())) {
                    LogUtils.LogDebug(tag, connector.getConnectorDisplayName() + decode('\0', 39, 132).intern());
                } else {
                    // Accepted when the version equals a second fixed value, or is non-empty and
                    // lies between the connector's minimum and maximum, both bounds included.
                    boolean validate = decode('\uaba7', 7, 563).intern().equals(connectorSDKVersion);
                    if (!validate) {
                        validate = !TextUtils.isEmpty(connectorSDKVersion)
                                && TaskRunner.compareVersions(connectorSDKVersion, connector.getMinSdkVersion()) >= 0
                                && TaskRunner.compareVersions(connectorSDKVersion, connector.getMaxSdkVersion()) <= 0;
                    }

                    if (validate) {

                        // Compares the agent's own version, taken from the table, with the
                        // connector's minimum; an older agent keeps the connector out.
                        int agnetVersionVal = TaskRunner.compareVersions(decode('\0', 5, 339).intern(),
                                connector.getMinAgentVersion());

                        if (agnetVersionVal >= 0) {
                            // Initialization runs later on the connector handler, while the
                            // connector joins the list right away on this thread.
                            agent.getConnectorHandler().post(new InitConnectorTask(this, connector));
                            getConnectors().add(connector);
                        } else {
                            // The connector is not kept; a user message and two log entries name
                            // it and the version mismatch.
                            TaskRunner.showMessage(context, decode('\u3839', 12, 171).intern() + connectorName + decode('\u8d3f', 74, 183).intern());
                            String warningMsg = connectorName + decode('\0', 19, 257).intern() + connector.getConnectorVersion() + decode('\u6002', 34, 276).intern()
                                    + connector.getMinAgentVersion() + decode('\0', 29, 310).intern() + decode('\0', 5, 339).intern()
                                    + decode('\0', 1, 344).intern();
                            LogReporter.logErrorWithStack(tag, warningMsg, null, true, true);
                            LogUtils.ExtLogError(tag, decode('\u036a', 16, 345).intern() + connectorName + decode('\0', 31, 361).intern());
                        }
                    } else {
                        TaskRunner.showMessage(context, decode('\0', 5, 392).intern() + connectorName + decode('\uce59', 36, 397).intern()
                                + connectorName + decode('\u6b2d', 40, 433).intern());
                        String warningMsg = connectorName + decode('\u487c', 13, 473).intern() + connector.getSdkVersion() + decode('\uf494', 28, 486).intern()
                                + connector.getConnectorDisplayName() + decode('\0', 19, 257).intern() + connector.getConnectorVersion();
                        LogReporter.logErrorWithStack(tag, warningMsg, null, true, true);
                        LogUtils.ExtLogError(tag, decode('\u036a', 16, 345).intern() + connectorName + decode('\0', 31, 361).intern());
                    }
                }

            } catch (ClassNotFoundException e) {
                // A missing class is logged at debug level and the loop moves on to the next name.
                LogUtils.LogDebug(tag, decode('\0', 10, 514).intern() + className + decode('\0', 10, 524).intern());
            } catch (Throwable e) {
                // Any other failure, such as a constructor error or a class that is not an
                // IConnector, is logged with its stack and the loop continues.
                LogReporter.logErrorWithStack(tag, decode('\0', 29, 534).intern() + className, e, true, true);
            }
        }

        // Runs on the calling thread once every name has been tried, whatever the outcomes.
        runnable.run();
    }

    /**
     * Keeps list order and duplicates, and drops names that never produced a connector.
     */
    List<String> resolveClassNames(List list){
        List<String> classNames = new ArrayList<>();
        for (Object connector : list) {
            String className = connectorClasses.get(connector);
            if (className != null) {
                classNames.add(className);
            }
        }
        return classNames;
    }

    void removeConnectors(List list){
        // Collects matches first and removes them afterwards from the live list.
        List<IConnector> connectorsForRemove = new ArrayList<>();

        List<IConnector> connectors = new ArrayList<>(getConnectors());
        for (IConnector connector : connectors) {
            if (list.contains(connector.getConnectorName())) {
                connectorsForRemove.add(connector);
            }
        }

        for (IConnector connector : connectorsForRemove) {
            LogUtils.LogDebug(decode('\ud6b2', 23, 4).intern(), decode('\0', 10, 570).intern() + connector.getConnectorDisplayName() + decode('\u77ae', 10, 580).intern());
            // Shutdown is posted, but the connector leaves the list immediately, so later calls no
            // longer see it.
            agent.getConnectorHandler().post(new ShutdownTask(this, connector));
            getConnectors().remove(connector);
        }

    }

    /**
     * Reads size characters starting at offset key and XORs each with i times decodeKey, narrowed
     * to a char, and with hash; decode('\0', 14, 55) reads entries 55 through 68.
     */
    static String decode(char hash, int size, final int key) {

        char[] buffer = new char[size];

        for (int i = 0; i < size; i++) {
            buffer[i] = (char) (decodeTable[key + i] ^ i * decodeKey ^ hash);
        }

        return new String(buffer);
    }

    static void initDecodeTable() {
        try {
            char[] table = new char[590];
            // ISO-8859-1 gives one byte per character of the literal, and asCharBuffer pairs bytes
            // big-endian, so 590 table characters need 1180 bytes; a shorter buffer fails and the
            // error is rethrown unchanged.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 590);
            decodeTable = table;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
