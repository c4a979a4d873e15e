/*
 * Bundles a target, a reflected Method and an argument array into one value that ChatManager
 * passes around and Utils.invokeMethod runs. The array is kept by reference, not copied.
 */
package com.alnevio.correspondence.action;

import java.lang.reflect.Method;

/**
 * A method call kept for later: target, method and its arguments. The arguments may be changed
 * through getResults() before the call is made with Utils.invokeMethod.
 */
public class PendingAction {

    private final Object target;

    private final Method method;

    /**
     * Holds the call's arguments; ChatManager.fail writes a failure reason into index 0.
     */
    private final Object[] results;

    public PendingAction(Object target, Method method, Object[] results) {
        this.target = target;
        this.method = method;
        this.results = results;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getResults() {
        return results;
    }
}
