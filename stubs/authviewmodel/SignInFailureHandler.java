// Stand-in for a sign-in UI handler (SignInFailureHandler): keeps its result (SignInViewModel).
package authviewmodel;

import viewmodel.SignInViewModel;

public class SignInFailureHandler extends SignInViewModel {}
