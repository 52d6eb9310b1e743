/*
 * Shows a short error or notice in a collapsible strip with a close button; the strip stays hidden
 * and collapsed until error or message is called. Each type has its own text colour, content-pane
 * background and a listener on the collapsed property that sets a gradient-and-pinstripe painter
 * whenever the pane expands. The current type is tracked, so a call of the other type swaps the
 * background and replaces the listener, while repeated calls of the same type only change the
 * text. clear collapses and hides the strip and empties the label.
 */
package jp.garsaza.garuda.gadget.iPath.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.PinstripePainter;

/**
 * A panel that can be appended to the bottom of a list for displaying error
 * messages or any other notifications.
 *
 *
 */
public class NoticePopUpPanel extends JXCollapsiblePane {

    /**
     * Records which styling is installed; each display call compares against it to decide whether
     * the listener must be replaced.
     */
    private enum MESSAGE_TYPE {

        ERROR, MESSAGE
    }
    private static final Color ERROR_FOREGROUND = Color.WHITE;
    private static final Color NOTICE_FOREGROUND = Color.BLACK;
    private static final Color ERROR_BACKGROUND = new Color(255, 69, 0);
    private static final Color ERROR_SHADE = new Color(220, 20, 60);
    private static final Color NOTICE_BACKGROUND = new Color(69, 255, 0);
    private static final Color NOTICE_SHADE = new Color(20, 220, 60);
    /**
     * Starts as ERROR because initElements installs the error background and listener, so the
     * first error call skips restyling and the first message call switches.
     */
    private MESSAGE_TYPE currentMessageType = MESSAGE_TYPE.ERROR;
    private JXLabel notice = null;
    /**
     * The collapsed listener that sets the painter of the current message type.
     */
    private PropertyChangeListener painterListener;

    /**
     * Default Constructor.
     */
    public NoticePopUpPanel() {
        initElements();
    }

    private void initElements() {
        setLayout(new BorderLayout());
        setCollapsed(true);
        setVisible(false);
        setPreferredSize(new Dimension(50, 25));

        decorate(this, ERROR_BACKGROUND);
        // The listener is kept in painterListener so that a later type change can remove exactly
        // this instance before adding its replacement.
        addPropertyChangeListener("collapsed", painterListener = new PropertyChangeListener() {
            // The painter is built once, when the listener is created, not on every expansion.
            private Painter<Component> painter = this.createPainter();

            private Color toTransparent(Color c) {
                // Masking with 0xFFFFFF keeps red, green and blue and sets alpha to 0, and the
                // true flag makes Color honour that alpha. For ERROR_SHADE (220, 20, 60) the
                // result is 0x00DC143C, the same hue fully transparent.
                return new Color(0xFFFFFF & c.getRGB(), true);
            }

            private Painter<Component> createPainter() {
                GradientPaint grad = new GradientPaint(0.0f, 0.0f,
                        toTransparent(ERROR_SHADE), 0.0f, 1.0f, ERROR_SHADE);
                // The gradient runs from the transparent shade at 0 to the opaque shade at 1, and
                // the matte painter stretches it over the pane. The compound painter then draws
                // 45-degree pinstripes, 12 wide and 12 apart, on top.
                return new CompoundPainter<Component>(new MattePainter(grad, true),
                        new PinstripePainter(ERROR_BACKGROUND, 45.0, 12.0, 12.0));
            }

            @Override
            public void propertyChange(PropertyChangeEvent ev) {
                // The painter is applied only when collapsed changes to false, that is, when the
                // pane expands. The cast requires the content pane to be a JXPanel.
                if (!(Boolean) ev.getNewValue()) {
                    JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
                    JXPanel cpane = (JXPanel) pane.getContentPane();
                    cpane.setBackgroundPainter(painter);
                }
            }
        });

        notice = new JXLabel();
        notice.setForeground(ERROR_FOREGROUND);
        notice.setBorder(BorderFactory.createEmptyBorder(2, 8, 2, 4));
        notice.setLineWrap(true);
        add(notice, BorderLayout.CENTER);

        // The close button reuses the pane's own toggle action. Clearing the action's name leaves
        // only the icon, and the collapse icon is what the button shows while the pane is
        // expanded.
        Action toggle = this.getActionMap().get("toggle");
        toggle.putValue(Action.NAME, null);
        toggle.putValue(JXCollapsiblePane.COLLAPSE_ICON, new ImageIcon(NoticePopUpPanel.class.getResource("/Images/Close.png")));

        JButton close = new JButton(toggle);
        close.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        close.setBorderPainted(false);
        close.setContentAreaFilled(false);
        add(close, BorderLayout.EAST);

    }

    private void decorate(JXCollapsiblePane c, Color bg) {
        Container cpane = c.getContentPane();
        cpane.setBackground(bg);
    }

    /**
     * Clears the component
     */
    public void clear() {
        // The message type and its listener are left in place, so a later call of the same type
        // skips restyling.
        this.setCollapsed(true);
        this.setVisible(false);
        notice.setText(null);

    }

    /**
     * Displays an error message onto the component
     *
     * @param message Error Message
     */
    public void error(String message) {

        // Restyling happens only when the message type changes. Each change replaces the
        // collapsed listener of the previous type with one that sets this type's painter.
        if (currentMessageType != MESSAGE_TYPE.ERROR) {
            this.decorate(this, ERROR_BACKGROUND);
            this.removePropertyChangeListener("collapsed", painterListener);
            this.addPropertyChangeListener("collapsed", painterListener = new PropertyChangeListener() {
                private Painter<Component> painter = this.createPainter();

                private Color toTransparent(Color c) {
                    return new Color(0xFFFFFF & c.getRGB(), true);
                }

                private Painter<Component> createPainter() {
                    GradientPaint grad = new GradientPaint(0.0f, 0.0f,
                            toTransparent(ERROR_SHADE), 0.0f, 1.0f, ERROR_SHADE);
                    return new CompoundPainter<Component>(new MattePainter(grad, true),
                            new PinstripePainter(ERROR_BACKGROUND, 45.0, 12.0, 12.0));
                }

                @Override
                public void propertyChange(PropertyChangeEvent ev) {
                    if (!(Boolean) ev.getNewValue()) {
                        JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
                        JXPanel cpane = (JXPanel) pane.getContentPane();
                        cpane.setBackgroundPainter(painter);
                    }
                }
            });
            currentMessageType = MESSAGE_TYPE.ERROR;
        }
        notice.setForeground(ERROR_FOREGROUND);
        notice.setText(message);
        // The pane is shown and then expanded, and the change of collapsed to false fires the
        // listener that sets the painter. If the pane is already expanded, no change fires and the
        // painter already set stays.
        this.setVisible(true);
        this.setCollapsed(false);
    }

    /**
     * Displays a notification on the component
     *
     * @param message Notice
     */
    public void message(String message) {
        // Follows the same steps as error, with black text, a green background and a green
        // gradient listener.
        if (currentMessageType != MESSAGE_TYPE.MESSAGE) {
            this.decorate(this, NOTICE_BACKGROUND);
            this.removePropertyChangeListener("collapsed", painterListener);
            this.addPropertyChangeListener("collapsed", painterListener = new PropertyChangeListener() {
                private Painter<Component> painter = this.createPainter();

                private Color toTransparent(Color c) {
                    return new Color(0xFFFFFF & c.getRGB(), true);
                }

                private Painter<Component> createPainter() {
                    GradientPaint grad = new GradientPaint(0.0f, 0.0f,
                            toTransparent(NOTICE_SHADE), 0.0f, 1.0f, NOTICE_SHADE);
                    return new CompoundPainter<Component>(new MattePainter(grad, true),
                            new PinstripePainter(NOTICE_BACKGROUND, 45.0, 12.0, 12.0));
                }

                @Override
                public void propertyChange(PropertyChangeEvent ev) {
                    if (!(Boolean) ev.getNewValue()) {
                        JXCollapsiblePane pane = (JXCollapsiblePane) ev.getSource();
                        JXPanel cpane = (JXPanel) pane.getContentPane();
                        cpane.setBackgroundPainter(painter);
                    }
                }
            });
            currentMessageType = MESSAGE_TYPE.MESSAGE;
        }
        notice.setForeground(NOTICE_FOREGROUND);
        notice.setText(message);
        this.setVisible(true);
        this.setCollapsed(false);
    }

    /**
     * Displays a Throwable object as an error message
     *
     * @param cause A Throwable Object
     */
    public void error(Throwable cause) {
        // The shown text is the throwable's localized message. By default that is getMessage,
        // which may be null, and a null message leaves the label empty.
        this.error(cause.getLocalizedMessage());
    }
}
