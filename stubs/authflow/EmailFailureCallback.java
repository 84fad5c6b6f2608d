// Stand-in for a sign-in UI handler (EmailFailureCallback): keeps the result set on it (OperableViewModel).
package authflow;

import com.firebase.ui.auth.viewmodel.OperableViewModel;

public class EmailFailureCallback extends OperableViewModel {}
