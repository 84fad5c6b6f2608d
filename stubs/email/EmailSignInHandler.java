// Stand-in for the sign-in UI's email handler: keeps the result set on it (ResultViewModel).
package email;

import viewmodel.ResultViewModel;

public class EmailSignInHandler extends ResultViewModel {}
