// Stands in for the backend's request handlers: one endpoint's work, from a Request to a Reply.
public interface Handler {
    Reply handle(Request request) throws Exception;
}
