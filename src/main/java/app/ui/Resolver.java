package app.ui;

/**
 * Recognises a problem in a game process and deals with it.
 */
public interface Resolver {

    boolean accepts(Element e);

    Result resolve(Element e, Context ctx, Options opts);
}
