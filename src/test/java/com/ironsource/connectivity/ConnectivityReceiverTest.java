package com.ironsource.connectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    @Test
    public void reportsOnlyWhenTheConnectionFlips() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        List<Boolean> heard = new ArrayList<>();
        ConnectivityReceiver receiver = new ConnectivityReceiver(context, heard::add);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);

        shadowOf(manager).setActiveNetworkInfo(null);
        receiver.onReceive(context, change);
        receiver.onReceive(context, change);
        shadowOf(manager).setActiveNetworkInfo(network);
        receiver.onReceive(context, change);

        assertEquals(Arrays.asList(false, true), heard);
    }
}
