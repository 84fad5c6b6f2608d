// Stand-in for a sign-in UI handler (AuthFailureCallback): keeps the result set on it (ResultViewModel).
package authflow;

import viewmodel.ResultViewModel;

public class AuthFailureCallback extends ResultViewModel {}
