// Stand-in for a sign-in UI handler (EmailFailureCallback): keeps the result set on it (ResultViewModel).
package authflow;

import viewmodel.ResultViewModel;

public class EmailFailureCallback extends ResultViewModel {}
