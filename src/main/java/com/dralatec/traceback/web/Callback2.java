package com.dralatec.traceback.web;

public interface Callback2 {

	void invoke();
}
