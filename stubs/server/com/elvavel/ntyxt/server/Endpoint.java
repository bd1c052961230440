package com.elvavel.ntyxt.server;

/**
 * One path of the stand-in server. The returned object is the reply body, written as JSON: build it
 * with {@link Call#ok(Object)}, {@link Call#ok(String, Object)} or {@link Call#fail(String, String)}.
 */
public interface Endpoint {
	Object handle(Call call) throws Exception;
}
