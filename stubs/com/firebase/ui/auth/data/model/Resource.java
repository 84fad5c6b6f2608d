// Stand-in for FirebaseUI's Resource: a result value, either a success value or a failure.
package com.firebase.ui.auth.data.model;

/**
 * Has no loading state here, unlike FirebaseUI's Resource.
 */
public class Resource {
    public final Object value;
    public final Exception exception;

    private Resource(Object value, Exception exception) {
        this.value = value;
        this.exception = exception;
    }

    public static Resource forSuccess(Object value) {
        return new Resource(value, null);
    }

    public static Resource forFailure(Exception e) {
        return new Resource(null, e);
    }
}
