// Stand-in for the sign-in UI's sign-in response: the user record and whether the account is new.
package authui;

import authmodel.AuthUser;

public class IdentityResponse {
    public final AuthUser user;
    public final boolean newUser;

    public IdentityResponse(AuthUser user, boolean newUser) {
        this.user = user;
        this.newUser = newUser;
    }
}
