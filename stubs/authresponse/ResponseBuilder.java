// Stand-in for the sign-in UI's response builder: builds the response for a user record and its new-user flag.
package authresponse;

import authmodel.AuthUser;
import authui.IdentityResponse;

public class ResponseBuilder {
    private final AuthUser user;
    public boolean newUser;

    public ResponseBuilder(AuthUser user) {
        this.user = user;
    }

    public IdentityResponse build() {
        return new IdentityResponse(user, newUser);
    }
}
