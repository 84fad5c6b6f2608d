// Stand-in for the sign-in UI's kickoff parameters: the pending email link, if any.
package authmodel;

public class FlowParams {
    public String emailLink;
}
