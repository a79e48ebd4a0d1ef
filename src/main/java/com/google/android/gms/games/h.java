/*
 * Client whose public methods each wrap one operation object from this package and hand it to the
 * inherited doRead or doWrite, returning the resulting Task. a(int) and a(View) go through
 * doWrite, and the five value-fetching methods go through doRead. Its constructors are
 * package-private and take an Activity or a Context plus e.a settings.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.view.View;

import com.google.android.gms.common.annotation.a;
import com.google.android.gms.internal.e.ek;
import com.google.android.gms.tasks.Task;

public class h
        extends ek {

    h(@NonNull Activity activity, @NonNull e.a settings) {
        super(activity, settings);
    }

    h(@NonNull Context context, @NonNull e.a settings) {
        super(context, settings);
    }

    /**
     * Yields the String that dq obtains from the client's p method; the annotation declares that
     * callers need GET_ACCOUNTS.
     */
    @RequiresPermission("android.permission.GET_ACCOUNTS")
    public Task<String> a() {
        return this.doRead(new dq(this));
    }

    /**
     * Sends the int through do_ to the client's c method; the Task completes with a null Void.
     */
    public Task<java.lang.Void> a(int gravity) {
        return this.doWrite(new do_(this, gravity));
    }

    public Task<java.lang.Void> a(@NonNull View view) {
        return this.doWrite(new dp(this, view));
    }


    public Task<String> b() {
        return this.doRead(new dr(this));
    }



    public Task<Intent> c() {
        return this.doRead(new ds(this));
    }

    public Task<Bundle> d() {
        return this.doRead(new dt(this));
    }

    @a
    public Task<java.lang.Integer> e() {
        return this.doRead(new du(this));
    }
}
