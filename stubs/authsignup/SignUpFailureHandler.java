// Stand-in for the sign-in UI's sign-up handler: keeps its result (SignInViewModelBase).
package authsignup;

import com.firebase.ui.auth.viewmodel.SignInViewModelBase;

public class SignUpFailureHandler extends SignInViewModelBase {}
