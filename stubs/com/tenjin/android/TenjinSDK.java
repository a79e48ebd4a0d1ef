// Stand-in for the Tenjin attribution SDK: present so that the tracker finds it; the code calls none of its members.
package com.tenjin.android;

public class TenjinSDK {
}
