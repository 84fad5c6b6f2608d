// Stand-in for a sign-in UI handler (CredentialFailureHandler): keeps its result (SignInViewModelBase).
package authviewmodel;

import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

public class CredentialFailureHandler extends SignInViewModelBase {}
