/*
 * Shows a modal color chooser with OK and Cancel buttons at the given point. The dialog is modal
 * and is made visible at the end of the constructor, so construction blocks until OK, Cancel or
 * the window's close button disposes it. The caller then reads getSelectedColor, which holds the
 * chooser's color only after OK and stays null after Cancel or closing.
 */
package jp.garsaza.garuda.gadget.iPath.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog for picking a visualization color. It is shown from its constructor, which returns
 * once the dialog is closed.
 */
public class VisualizerColorPickerDialog extends JDialog {

	/**
	 * Null until a color is chosen with OK.
	 */
	private Color selectedColor;

	public VisualizerColorPickerDialog(IPath owner, Color initial, Point location) {
		super(owner, "Pick a Color", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		final JColorChooser colorChooser = new JColorChooser(initial);
		getContentPane().add(colorChooser, BorderLayout.CENTER);

		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				selectedColor = colorChooser.getColor();
				dispose();
			}
		});
		buttonsPanel.add(okButton);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonsPanel.add(cancelButton);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		// pack sizes the dialog before it is placed and shown. Showing a modal dialog blocks here,
		// so nothing after setVisible runs until the dialog is closed.
		pack();
		setLocation(location);
		setVisible(true);
	}

	public Color getSelectedColor() {
		return selectedColor;
	}

}
