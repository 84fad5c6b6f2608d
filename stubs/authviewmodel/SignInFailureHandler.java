// Stand-in for a sign-in UI handler (SignInFailureHandler): keeps its result (SignInViewModelBase).
package authviewmodel;

import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

public class SignInFailureHandler extends SignInViewModelBase {}
