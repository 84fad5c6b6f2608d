// Stand-in for Firebase's SignInMethodQueryResult: the sign-in methods known for an email (may be null).
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
    List<String> getSignInMethods();
}
