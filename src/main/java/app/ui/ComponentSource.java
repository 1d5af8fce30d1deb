package app.ui;

import java.awt.Component;
import java.util.Collections;
import java.util.Set;

/**
 * A source of {@link Component AWT Components}.
 */
public interface ComponentSource
{

	/**
	 * Returns the components provided by this source; none by default.
	 */
	default Set< Component > getComponents ()
	{
		// The empty set returned here is immutable.
		return Collections.emptySet ();
	}

}
