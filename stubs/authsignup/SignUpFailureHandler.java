// Stand-in for the sign-in UI's sign-up handler: keeps its result (SignInViewModel).
package authsignup;

import viewmodel.SignInViewModel;

public class SignUpFailureHandler extends SignInViewModel {}
