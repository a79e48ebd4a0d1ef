// Stand-in for the Kochava attribution SDK: present so that the tracker finds it; the code calls none of its members.
package com.kochava.base;

public class Tracker {
}
