// Stand-in for the Adjust attribution SDK: present so that the tracker finds it; the code calls none of its members.
package com.adjust.sdk;

public class Adjust {
}
