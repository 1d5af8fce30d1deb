/*
 * Builds a Swing scrollbar whose look comes from a nested BasicScrollBarUI subclass that the
 * constructor installs. The constructor takes its thumb and background colors from Theme and turns
 * opacity off, so the UI's paint skips the track fill and draws only the thumb, as a flat filled
 * rectangle after PaintUtil.prepare sets up the graphics. Both arrow buttons are replaced by
 * disabled, unfocusable zero-size buttons, so they take no room.
 */
package app.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * A scrollbar with a transparent background, a flat thumb and no arrow buttons.
 */
public final class ThinScrollBar extends JScrollBar
{

	/**
	 * Captured once from Theme in the constructor, and read by the nested UI through a cast of the
	 * component being painted.
	 */
	private final Color thumbColor;

	public ThinScrollBar ( int orientation )
	{
		super ( orientation );
		this.thumbColor = Theme.scrollBarThumb;
		// Each unit scroll moves 32 instead of JScrollBar's default of 1.
		this.setUnitIncrement ( 32 );
		this.setBackground ( Theme.scrollBarBackground );
		this.setOpaque ( false );
		setUI ( new ThinScrollBarUI () );
	}

	private static class ThinScrollBarUI extends BasicScrollBarUI
	{

		private ThinScrollBarUI () { super (); }

		@Override
		public void paint ( Graphics graphics, JComponent c )
		{
			Graphics2D g = ( Graphics2D ) graphics;

			// This cast holds because the UI class and its constructor are private, and only
			// ThinScrollBar's constructor installs the UI.
			ThinScrollBar scrollBar = ( ThinScrollBar ) c;
			if ( scrollBar.isOpaque () )
			{
				Rectangle track = this.getTrackBounds ();
				g.setColor ( scrollBar.getBackground () );
				g.fillRect ( track.x, track.y, track.width, track.height );
			}

			Rectangle thumb = this.getThumbBounds ();
			// Skips painting when the thumb lies wholly outside the area being repainted.
			if ( ! thumb.intersects ( g.getClipBounds () ) ) return;
			g.setColor ( scrollBar.thumbColor );
			PaintUtil.prepare ( g );
			g.fill ( new Rectangle2D.Double ( thumb.x, thumb.y, thumb.width, thumb.height ) );
		}

		@Override
		protected JButton createDecreaseButton ( int orientation )
		{
			return createHiddenButton ();
		}

		@Override
		protected JButton createIncreaseButton ( int orientation )
		{
			return createHiddenButton ();
		}

		private static JButton createHiddenButton ()
		{
			JButton button = new JButton ();
			button.setPreferredSize ( new Dimension ( 0, 0 ) );
			button.setMaximumSize ( new Dimension ( 0, 0 ) );
			button.setEnabled ( false );
			button.setRequestFocusEnabled ( false );
			button.setFocusable ( false );
			return button;
		}

	}
}
