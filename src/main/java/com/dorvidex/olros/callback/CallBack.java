/*
 * Abstract listener whose one method, call, receives a value of type T.
 */
package com.dorvidex.olros.callback;

public abstract class CallBack<T> {

	public abstract void call(T data);
	
}
