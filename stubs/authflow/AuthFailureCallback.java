// Stand-in for a sign-in UI handler (AuthFailureCallback): keeps the result set on it (OperableViewModel).
package authflow;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class AuthFailureCallback extends OperableViewModel {}
