// Stand-in for a sign-in UI handler (CredentialFailureHandler): keeps its result (SignInViewModel).
package authviewmodel;

import viewmodel.SignInViewModel;

public class CredentialFailureHandler extends SignInViewModel {}
