/*
 * Builds a Swing window for choosing KEGG metabolic pathways, styling them and launching the
 * backend's visualization URL. Pathways come from a bundled tab-separated mappings file on the
 * Database tab, or from files received through Garuda load-data and pipeline requests on the From
 * Garuda tab. Add and Add All copy them into the selected list, whose model reads and writes
 * IPathBackend's selection map directly and is capped at 60 entries. Selecting entries binds the
 * per-pathway sliders and swatch to those SelectionElement objects, while the global controls
 * write defaults into the backend. The constructor creates the backend first, then the widgets,
 * then the Garuda connection.
 */
package jp.garsaza.garuda.gadget.iPath.UI;

import com.apple.eawt.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jp.garsaza.garuda.backend.GarudaBackend;
import jp.garsaza.garuda.backend.incomingHandler.garudaActionListeners.requests.adapters.LoadDataRequestAdapter;
import jp.garsaza.garuda.backend.incomingHandler.responseCodes.GarudaResponseCode;
import jp.garsaza.garuda.backend.net.exception.GarudaConnectionNotInitializedException;
import jp.garsaza.garuda.backend.net.exception.NetworkConnectionException;
import jp.garsaza.garuda.backend.plugin.pipeline.ActionListeners.PipelineRequestActionListener;
import jp.garsaza.garuda.backend.plugin.pipeline.GarudaBackendPipelinePlugin;
import jp.garsaza.garuda.backend.plugin.pipeline.exceptions.PipelineNotInitializedException;
import jp.garsaza.garuda.gadget.iPath.backend.IPathBackend;
import jp.garsaza.garuda.gadget.iPath.backend.SelectionElement;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * All widgets are fields so the anonymous listeners built in initElements can reach one another.
 * The selected list, its model and the edit sliders all share selectedElementsToEdit and
 * iPathBackend.
 */
public class IPath extends JFrame {

	/**
	 * Root panel with a BorderLayout: the logo row is north, the two pathway lists are west, the
	 * settings are in the centre and the status panel is south.
	 */
	private JPanel contentPane;

	/**
	 * Elements opacity slider label
	 */
	private JLabel elemOpacityValueLabel;

	/**
	 * Elements edge width slider label
	 */
	private JLabel elemEdgeWidthValueLabel;

	/**
	 * Default opacity slider label
	 */
	private JLabel defOpacityValueLabel;

	/**
	 * Default edge width slider label
	 */
	private JLabel defEdgeWidthValueLabel;

	/**
	 * Default node radius slider label
	 */
	private JLabel defNodeRadiusValueLabel;

	/**
	 * Element opacity slider
	 */
	private JSlider elemOpacitySlider;

	/**
	 * The pattern "###.##" shows the opacity sliders' 0.05 steps with at most two decimals. It
	 * also hides float noise such as 7 * 0.05 = 0.35000000000000003.
	 */
	private DecimalFormat decimalFormat;

	/**
	 * Element edge width slider
	 */
	private JSlider elemWidthSlider;

	/**
	 * Global opacity slider with a range of 0 to 20. Each step is 0.05 of opacity and is written
	 * to the backend default.
	 */
	private JSlider defOpacitySlider;

	/**
	 * Global edge width slider in pixels, from 1 to 30, written to the backend's default edge
	 * width.
	 */
	private JSlider defEdgeWidthSlider;

	/**
	 * Global node radius slider in pixels, from 1 to 30, seeded from and written to the backend's
	 * default radius.
	 */
	private JSlider defNodeRadiusSlider;

	/**
	 * The list of elements chosen for visualization.
	 */
	private JList elementsToDrawList;

	/**
	 * Selection elements color label
	 */
	private JLabel elemColorSelectionLabel;

	/**
	 * Swatch that shows the backend's default color. Clicking it opens a picker and stores the
	 * choice back in the backend.
	 */
	private JLabel defColorSelectionLabel;

	/**
	 * Swatch for the backend's background color, handled the same way as the default color swatch.
	 */
	private JLabel defBackgroundColorSelectionLabel;

	/**
	 * Holds the selection map that ElementListModel displays, the global defaults and the URL
	 * launch. It is created in the constructor before any widget reads it.
	 */
	private IPathBackend iPathBackend;

	/**
	 * Set in initializeGaruda. The help and Garuda icon clicks check it for null before use.
	 */
	private GarudaBackend garudaBackend;

	/**
	 * The list where all the elements are loaded from file.
	 */
	private JList allElementsList;

	/**
	 * The list with the selected elements.
	 */
	private List<SelectionElement> selectedElementsToEdit;

	/**
	 * Bottom panel that reports launch errors from the Visualize button.
	 */
	private NoticePopUpPanel statusLabel;
	/**
	 * Receives pipeline requests. It is assigned in initializeGaruda and used by its listener to
	 * send the response file back.
	 */
	private GarudaBackendPipelinePlugin pipelinePlugin;

	// Garuda Initialization Elements

	/**
	 * The name of the Gadget
	 */
	public static final String GARUDA_NAME = "iPath";
	/**
	 * The unique id generated for this Gadget.
	 */
	public static final String GARUDA_ID = "17892db1-1517-4ff5-975b-20ad072e2087";
	/**
	 * The name of the provider of the Gadget.
	 */
	private static final String PROVIDER = "SBI";
	/**
	 * Description of the Gadget.
	 */
	private static final String DESCRIPTION = "iPath Description";
	/**
	 * Categories that the Gadget falls under.
	 */
	private List<String> CATEGORIES;
	/**
	 * A list of screenshot paths.
	 */
	private List<String> SCREENSHOTS;
	/**
	 * Relative path to the icon of the Gadget.
	 */
	private String ICON_PATH;
	/**
	 * Base launch command for executable code. Eg.,.Java command to launch a jar
	 * file.
	 */
	private String LAUNCH_COMMAND;

	/**
	 * The name of the help file.
	 */
	private static final String HELP_FILE_NAME = "iPAthHelp.html";

	/**
	 * List on the From Garuda tab, backed by importedListModel. Its elements are SelectionElement
	 * objects rather than title strings.
	 */
	private JList importedList;

	/**
	 * The message that is shown when the limit of selected elements is exceeded.
	 */
	private static final String SELECTION_LIMIT_EXCEEDED = "Limit of 60 search items exceeded.";
	/**
	 * Holds pathways read by initializeFileLoading. Each load appends to it without removing
	 * duplicates, and only Remove All clears it.
	 */
	private DefaultListModel<SelectionElement> importedListModel;
	/**
	 * Tab 0 is Database and tab 1 is From Garuda. The Add and Add All handlers choose their source
	 * list by this index.
	 */
	private JTabbedPane tabbedPane;
	/**
	 * A field rather than a local, so the pipeline listener can call doClick on it after loading a
	 * file.
	 */
	private JButton allElementsAddAllButton;
	/**
	 * Created after the tabs, so it is still null when the first tab change event fires. It is
	 * visible only while tab 1 is shown.
	 */
	private JButton removeAllButton;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// invokeLater builds and shows the frame on the Swing event thread. A constructor
		// exception is only printed.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					IPath frame = new IPath();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	@SuppressWarnings("unchecked")
	public IPath() {
		// Window icon from the classpath. On macOS the dock icon is also replaced, with a
		// different image and an empty dock menu.
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				IPath.class.getResource("/icons/ipath3icon.png")));
		// The lowercased os.name check makes sure the com.apple.eawt.Application calls are made
		// only on macOS.
		if (System.getProperty("os.name").toLowerCase().contains("mac")) {
			Application app = Application.getApplication();
			app.setDockIconImage(Toolkit.getDefaultToolkit().getImage(
					IPath.class.getResource("/icons/iPathIcon.png")));
			app.setDockMenu(new PopupMenu("iPath"));
		}
		setTitle("iPath 1.3.1");
		// Fixed-size window. The sizes set here are limits, and setBounds in initElements gives
		// the starting size of 842 by 553.
		setResizable(false);
		setMaximumSize(new Dimension(750, 550));
		setMinimumSize(new Dimension(620, 486));

		decimalFormat = new DecimalFormat("###.##");
		// Starts empty. The selected list's selection listener replaces it with the currently
		// selected SelectionElement objects.
		selectedElementsToEdit = new ArrayList<SelectionElement>();
		// Must come before initElements, because the node radius slider, the color swatches and
		// ElementListModel all read the backend while the widgets are built.
		iPathBackend = new IPathBackend();
		initElements();
		// Garuda is connected after the widgets exist because its listeners fill importedListModel
		// and click allElementsAddAllButton.
		initializeGaruda();
	}

	@SuppressWarnings("unchecked")
	private void initElements() {

		// Requests the Windows look and feel by class name. If that class is missing or
		// unsupported, the error is printed and Swing keeps its current look.
		try {
			UIManager
					.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}

		setName("iPath 1.3.1");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 842, 553);

		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		JPanel valuesDropListPanel = new JPanel();
		contentPane.add(valuesDropListPanel, BorderLayout.NORTH);
		GridBagLayout gbl_valuesDropListPanel = new GridBagLayout();
		gbl_valuesDropListPanel.columnWidths = new int[] { 0, 0, 0, 0 };
		gbl_valuesDropListPanel.rowHeights = new int[] { 23, 0 };
		gbl_valuesDropListPanel.columnWeights = new double[] { 0.0, 1.0, 0.0,
				Double.MIN_VALUE };
		gbl_valuesDropListPanel.rowWeights = new double[] { 0.0,
				Double.MIN_VALUE };
		valuesDropListPanel.setLayout(gbl_valuesDropListPanel);

		JLabel helpLabel = new JLabel("");
		// Help icon that opens the Garuda help panel. The click does nothing while garudaBackend
		// is null.
		helpLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (garudaBackend != null)
					garudaBackend.getGarudaGlassPanel().showHelpPanel();
			}
		});
		final JLabel garudaLabel = new JLabel("");
		// Garuda icon that opens the Garuda glass panel. Like the help icon, it is ignored while
		// garudaBackend is null.
		garudaLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (garudaBackend != null)
					garudaBackend.getGarudaGlassPanel().showPanel();
			}
		});
		JLabel logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(IPath.class
				.getResource("/icons/iPath3Logo.png")));
		GridBagConstraints gbc_logoLabel = new GridBagConstraints();
		gbc_logoLabel.insets = new Insets(0, 0, 0, 5);
		gbc_logoLabel.gridx = 0;
		gbc_logoLabel.gridy = 0;
		valuesDropListPanel.add(logoLabel, gbc_logoLabel);
		garudaLabel.setIcon(new ImageIcon(IPath.class
				.getResource("/Images/garIcon.png")));
		garudaLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		GridBagConstraints gbc_garudaLabel = new GridBagConstraints();
		gbc_garudaLabel.anchor = GridBagConstraints.SOUTHEAST;
		gbc_garudaLabel.insets = new Insets(0, 0, 5, 5);
		gbc_garudaLabel.gridx = 1;
		gbc_garudaLabel.gridy = 0;
		valuesDropListPanel.add(garudaLabel, gbc_garudaLabel);
		helpLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		helpLabel.setIcon(new ImageIcon(IPath.class
				.getResource("/Images/Help.png")));
		GridBagConstraints gbc_helpLabel = new GridBagConstraints();
		gbc_helpLabel.insets = new Insets(2, 0, 5, 5);
		gbc_helpLabel.anchor = GridBagConstraints.SOUTHEAST;
		gbc_helpLabel.gridx = 2;
		gbc_helpLabel.gridy = 0;
		valuesDropListPanel.add(helpLabel, gbc_helpLabel);

		// Left panel laid out as a grid. The source tabs and the selected list sit side by side in
		// row 1, with their button bars in row 2.
		JPanel elementListPanel = new JPanel();
		elementListPanel.setPreferredSize(new Dimension(500, 10));
		contentPane.add(elementListPanel, BorderLayout.WEST);
		GridBagLayout gbl_elementListPanel = new GridBagLayout();
		gbl_elementListPanel.columnWidths = new int[] { 165, 0, 0 };
		gbl_elementListPanel.rowHeights = new int[] { 0, 405, 43, 0 };
		gbl_elementListPanel.columnWeights = new double[] { 1.0, 1.0,
				Double.MIN_VALUE };
		gbl_elementListPanel.rowWeights = new double[] { 0.0, 1.0, 1.0,
				Double.MIN_VALUE };
		elementListPanel.setLayout(gbl_elementListPanel);

		JLabel elementListLabel = new JLabel("KEGG Metabolic Pathways");
		GridBagConstraints gbc_elementListLabel = new GridBagConstraints();
		gbc_elementListLabel.anchor = GridBagConstraints.WEST;
		gbc_elementListLabel.insets = new Insets(0, 0, 5, 5);
		gbc_elementListLabel.gridx = 0;
		gbc_elementListLabel.gridy = 0;
		elementListPanel.add(elementListLabel, gbc_elementListLabel);

		JLabel selectedElementsLabel = new JLabel("Selected Pathways");
		GridBagConstraints gbc_selectedElementsLabel = new GridBagConstraints();
		gbc_selectedElementsLabel.anchor = GridBagConstraints.WEST;
		gbc_selectedElementsLabel.insets = new Insets(0, 5, 5, 0);
		gbc_selectedElementsLabel.gridx = 1;
		gbc_selectedElementsLabel.gridy = 0;
		elementListPanel.add(selectedElementsLabel, gbc_selectedElementsLabel);

		// The selected-pathways list. Its model is set later to an ElementListModel, which reads
		// the backend's map.
		elementsToDrawList = new JList();
		elementsToDrawList.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {

				// Rebuilds the edit set from scratch on every selection change. Each selected
				// index becomes a key by its position in the backend map's key order, which is the
				// order ElementListModel shows, and that key is then looked up in the map.
				selectedElementsToEdit = new ArrayList<SelectionElement>();
				for (int selection : elementsToDrawList.getSelectedIndices()) {
					selectedElementsToEdit.add(iPathBackend
							.getSelectionElementsMap()
							.get(iPathBackend
									.getSelectionElementsMap()
									.keySet()
									.toArray(
											new String[iPathBackend
													.getSelectionElementsMap()
													.keySet().size()])[selection]));
				}
				// The controls show the first selected element's values. Opacity from 0 to 1 maps
				// to slider steps by multiplying by 20 and truncating, so 0.33 gives 6.6 and then
				// 6. A slider set to a different value fires its listener, which writes that value
				// to every selected element. So selecting several makes them share the first one's
				// opacity and width, while the color is only shown.
				if (selectedElementsToEdit.size() > 0) {
					elemColorSelectionLabel.setBackground(selectedElementsToEdit
							.get(0).getColor());
					elemOpacitySlider.setValue((int) (selectedElementsToEdit
							.get(0).getOpacity() * 20.0));
					elemWidthSlider.setValue(selectedElementsToEdit.get(0)
							.getWidth());
				}
			}
		});
		elementsToDrawList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				// Double-click removes every selected entry from the backend map, using the edit
				// set filled by the selection listener.
				if (evt.getClickCount() == 2) {
					ElementListModel model = (ElementListModel) elementsToDrawList
							.getModel();
					model.removeElements(selectedElementsToEdit,
							elementsToDrawList.getSelectedIndices());
				}
			}
		});
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		// Shows Remove All only on the From Garuda tab. The first addTab selects tab 0 and fires
		// this listener before removeAllButton exists, and the catch absorbs that
		// NullPointerException.
		tabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				try {
					removeAllButton.setVisible(((JTabbedPane) e.getSource())
							.getSelectedIndex() == 1);
				} catch (NullPointerException nullPointer) {

				}
			}
		});
		GridBagConstraints gbc_tabbedPane = new GridBagConstraints();
		gbc_tabbedPane.insets = new Insets(0, 0, 5, 5);
		gbc_tabbedPane.fill = GridBagConstraints.BOTH;
		gbc_tabbedPane.gridx = 0;
		gbc_tabbedPane.gridy = 1;
		elementListPanel.add(tabbedPane, gbc_tabbedPane);

		// Tab 0 lists every pathway title from the bundled mappings file.
		JScrollPane totalElementsScrollPane = new JScrollPane();
		tabbedPane.addTab("Database", null, totalElementsScrollPane, null);
		allElementsList = new JList();
		// The model keeps the map returned by getAllFromFile, and that map's insertion order gives
		// the list indices.
		allElementsList
				.setModel(new AllElementsListModel(getAllFromFile()));
		allElementsList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				// Double-click adds each selected database pathway as a new SelectionElement, and
				// ElementListModel.addElement skips ones the backend already contains. The
				// 60-entry check runs before each add, so a large selection adds up to the cap and
				// then stops with an error dialog.
				if (evt.getClickCount() == 2) {
					int[] selectedIndexes = allElementsList
							.getSelectedIndices();
					for (int index : selectedIndexes) {
						if (elementsToDrawList.getModel().getSize() >= 60) {
							JOptionPane
									.showMessageDialog(IPath.this,
											SELECTION_LIMIT_EXCEEDED,
											"Selection Limit Exceeded",
											JOptionPane.ERROR_MESSAGE);
							return;
						}

						SelectionElement elem = ((AllElementsListModel) allElementsList
								.getModel()).getSelectionElementAt(index);
						((ElementListModel) elementsToDrawList.getModel())
								.addElement(elem);
					}
				}
			}
		});
		totalElementsScrollPane.setViewportView(allElementsList);
		// Preselects the first pathway so Add has a selection before the user clicks the list.
		allElementsList.setSelectionInterval(0, 0);

		JScrollPane importedScrollPane = new JScrollPane();
		tabbedPane.addTab("From Garuda", null, importedScrollPane, null);

		importedListModel = new DefaultListModel<SelectionElement>();

		importedList = new JList();
		importedScrollPane.setViewportView(importedList);
		importedList.setModel(importedListModel);
		importedList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					// Like the database list, the cap is checked before each element is added.
					int[] selectedIndexes = importedList.getSelectedIndices();
					for (int index : selectedIndexes) {
						if (elementsToDrawList.getModel().getSize() >= 60) {
							JOptionPane
									.showMessageDialog(IPath.this,
											SELECTION_LIMIT_EXCEEDED,
											"Selection Limit Exceeded",
											JOptionPane.ERROR_MESSAGE);
							return;
						}
						SelectionElement elem = (SelectionElement) importedList
								.getModel().getElementAt(index);
						((ElementListModel) elementsToDrawList.getModel())
								.addElement(elem);
					}
				}
			}
		});
		// Set after the listeners are attached. Every read and write through this model goes to
		// iPathBackend's selection map.
		elementsToDrawList.setModel(new ElementListModel());
		JScrollPane elementListScrollPane = new JScrollPane(elementsToDrawList);
		elementListScrollPane.setPreferredSize(new Dimension(38, 0));

		GridBagConstraints gbc_elementsList = new GridBagConstraints();
		gbc_elementsList.insets = new Insets(0, 5, 5, 0);
		gbc_elementsList.fill = GridBagConstraints.BOTH;
		gbc_elementsList.gridx = 1;
		gbc_elementsList.gridy = 1;
		elementListPanel.add(elementListScrollPane, gbc_elementsList);

		// Button bar under the source tabs, holding Add, Add All and the tab-dependent Remove All.
		JPanel allElementsButtonPanel = new JPanel();
		FlowLayout flowLayout_2 = (FlowLayout) allElementsButtonPanel
				.getLayout();
		flowLayout_2.setAlignment(FlowLayout.LEFT);
		GridBagConstraints gbc_allElementsButtonPanel = new GridBagConstraints();
		gbc_allElementsButtonPanel.anchor = GridBagConstraints.SOUTH;
		gbc_allElementsButtonPanel.insets = new Insets(0, 0, 0, 5);
		gbc_allElementsButtonPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_allElementsButtonPanel.gridx = 0;
		gbc_allElementsButtonPanel.gridy = 2;
		elementListPanel.add(allElementsButtonPanel,
				gbc_allElementsButtonPanel);

		JButton allElementsAddButton = new JButton("Add");
		allElementsAddButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				//if database tab is selected 
				if (tabbedPane.getSelectedIndex() == 0) {
					// Database tab: same flow as the double-click handler, adding each selected
					// pathway until the 60-entry cap is reached.
					int[] selectedIndexes = allElementsList
							.getSelectedIndices();

					for (int index : selectedIndexes) {
						if (elementsToDrawList.getModel().getSize() >= 60) {
							JOptionPane
									.showMessageDialog(
											IPath.this,
											SELECTION_LIMIT_EXCEEDED,
											"Selection Limit Exceeded",
											JOptionPane.ERROR_MESSAGE);
							return;
						}

						SelectionElement elem = ((AllElementsListModel) allElementsList
								.getModel()).getSelectionElementAt(index);
						((ElementListModel) elementsToDrawList.getModel())
								.addElement(elem);
					}
				} else {
					//from garuda tab selected
					int selectedIndexes[] = importedList.getSelectedIndices();
					// From Garuda tab: after each add the last entry is selected, so the selection
					// listener binds the edit controls to it.
					for (int index : selectedIndexes) {
						if (elementsToDrawList.getModel().getSize() >= 60) {
							JOptionPane
									.showMessageDialog(
											IPath.this,
											SELECTION_LIMIT_EXCEEDED,
											"Selection Limit Exceeded",
											JOptionPane.ERROR_MESSAGE);
							return;
						}
						SelectionElement elem = (SelectionElement) importedList
								.getModel().getElementAt(index);
						// The contains check must run before addElement, because afterwards
						// contains would be true either way.
						boolean added = !iPathBackend.contains(elem);
						((ElementListModel) elementsToDrawList.getModel())
								.addElement(elem);
						if (elementsToDrawList.getModel().getSize() != 0)
							elementsToDrawList.setSelectedIndex(elementsToDrawList
									.getModel().getSize() - 1);
						// If the backend reports it can no longer launch with the added element,
						// that element is rolled back by removing the last map entry, where
						// addElement appended it. A duplicate was not added and is not rolled back.
						if (added && iPathBackend.canLaunch() == false) {
							((ElementListModel) elementsToDrawList.getModel())
									.removeLastElement();
							// If the rollback leaves one entry, that entry is reselected so the
							// edit controls stay bound to it.
							if (elementsToDrawList.getModel().getSize() == 1) {
								elementsToDrawList.setSelectionInterval(0, 0);
							}
							JOptionPane
									.showMessageDialog(
											IPath.this,
											"You cannot add any more to Search. There are too many search terms.",
											"Error", JOptionPane.ERROR_MESSAGE);
							return;

						}
					}
				}
			}
		});
		allElementsButtonPanel.add(allElementsAddButton);

		allElementsAddAllButton = new JButton("Add All");
		allElementsAddAllButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// On the database tab, Add All walks every pathway id in file order and builds
				// each element with its title from the map. Entries already selected count toward
				// the 60 cap. When the cap is hit, the dialog says that 60 items were added.
				if (tabbedPane.getSelectedIndex() == 0) {
					for (String elementId : ((AllElementsListModel) allElementsList
							.getModel()).getAllValues().keySet()) {
						if (elementsToDrawList.getModel().getSize() >= 60) {
							JOptionPane.showMessageDialog(IPath.this,
									"60 items are added to "
											+ "Selected Pathways",
									"Selection Limit Exceeded",
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						SelectionElement elem = ((AllElementsListModel) allElementsList
								.getModel())
								.getSelectionElementWithID(elementId);

						((ElementListModel) elementsToDrawList.getModel())
								.addElement(elem);

					}
				} else {					
					
					// On the From Garuda tab every imported entry is offered in list order.
					// Entries for which the backend's contains returns true are skipped by
					// addElement.
					for (int indexImp = 0; indexImp < importedList.getModel()
							.getSize(); indexImp++) {
						if (elementsToDrawList.getModel().getSize() >= 60) {
							JOptionPane.showMessageDialog(IPath.this,
									"60 items are added to "
											+ "Selected Pathways",
									"Selection Limit Exceeded",
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						SelectionElement elem = (SelectionElement) importedList
								.getModel().getElementAt(indexImp);
						((ElementListModel) elementsToDrawList.getModel())
								.addElement(elem);
					}
				}
			}
		});
		allElementsButtonPanel.add(allElementsAddAllButton);
		
		removeAllButton = new JButton("Remove All");
		removeAllButton.setVisible(false);
		removeAllButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears only the imported list. Pathways already moved to the selected list stay
				// in the backend map.
				importedListModel.clear();
			}
		});
		allElementsButtonPanel.add(removeAllButton);

		JPanel buttonsPanel = new JPanel();
		FlowLayout flowLayout_1 = (FlowLayout) buttonsPanel.getLayout();
		flowLayout_1.setAlignment(FlowLayout.LEFT);
		GridBagConstraints gbc_buttonsPanel = new GridBagConstraints();
		gbc_buttonsPanel.anchor = GridBagConstraints.SOUTH;
		gbc_buttonsPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_buttonsPanel.gridx = 1;
		gbc_buttonsPanel.gridy = 2;
		elementListPanel.add(buttonsPanel, gbc_buttonsPanel);

		JButton removeButton = new JButton("Remove");
		// Removes the entries in selectedElementsToEdit. If exactly one entry is left, it is
		// selected so the edit controls show its values.
		removeButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				((ElementListModel) elementsToDrawList.getModel())
						.removeElements(selectedElementsToEdit,
								elementsToDrawList.getSelectedIndices());

				if (elementsToDrawList.getModel().getSize() == 1) {
					elementsToDrawList.setSelectionInterval(0, 0);
				}
			}
		});
		buttonsPanel.add(removeButton);

		JButton btnSelectAll = new JButton("Select All");
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Selects indices 0 to size - 1, and the selection listener then puts every entry
				// in the edit set.
				elementsToDrawList.setSelectionInterval(0,
						elementsToDrawList.getModel().getSize() - 1);
			}
		});
		buttonsPanel.add(btnSelectAll);

		// Right panel: rows 0 to 3 edit the selected pathways, row 4 is a separator, rows 5 to 10
		// hold the global settings and row 11 holds the Visualize button.
		JPanel controlPanel = new JPanel();
		contentPane.add(controlPanel, BorderLayout.CENTER);
		GridBagLayout gbl_controlPanel = new GridBagLayout();
		gbl_controlPanel.columnWidths = new int[] { 0, 140, 0, 0 };
		gbl_controlPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0,
				0, 0, 0, 0 };
		gbl_controlPanel.columnWeights = new double[] { 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		gbl_controlPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE };
		controlPanel.setLayout(gbl_controlPanel);

		JLabel elemDetailsLabel = new JLabel("Pathway Visualization Settings");

		GridBagConstraints gbc_elemDetailsLabel = new GridBagConstraints();
		gbc_elemDetailsLabel.anchor = GridBagConstraints.WEST;
		gbc_elemDetailsLabel.gridwidth = 2;
		gbc_elemDetailsLabel.insets = new Insets(5, 5, 5, 5);
		gbc_elemDetailsLabel.gridx = 0;
		gbc_elemDetailsLabel.gridy = 0;
		controlPanel.add(elemDetailsLabel, gbc_elemDetailsLabel);

		JLabel elemOpacityLabel = new JLabel("Opacity");
		GridBagConstraints gbc_elemOpacityLabel = new GridBagConstraints();
		gbc_elemOpacityLabel.anchor = GridBagConstraints.WEST;
		gbc_elemOpacityLabel.insets = new Insets(5, 5, 5, 5);
		gbc_elemOpacityLabel.gridx = 0;
		gbc_elemOpacityLabel.gridy = 1;
		controlPanel.add(elemOpacityLabel, gbc_elemOpacityLabel);

		elemOpacitySlider = new JSlider();
		// The listener is attached before the range is set, so setValue(0) and setMaximum(20)
		// below fire it while elemOpacityValueLabel is still null, hence the null check. Each step
		// is 0.05 of opacity, so step 20 gives 1.0, which is written to every element being
		// edited.
		elemOpacitySlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				if (elemOpacityValueLabel != null) {
					elemOpacityValueLabel.setText(decimalFormat.format(
							elemOpacitySlider.getValue() * 0.05));
				}
				// selectedElementsToEdit is empty during construction, so the setup events change
				// no element.
				for (SelectionElement element : selectedElementsToEdit) {
					element.setOpacity(elemOpacitySlider.getValue() * 0.05);
				}

			}
		});
		elemOpacitySlider.setMinorTickSpacing(1);
		elemOpacitySlider.setValue(0);
		elemOpacitySlider.setMaximum(20);
		GridBagConstraints gbc_elemOpacitySlider = new GridBagConstraints();
		gbc_elemOpacitySlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_elemOpacitySlider.insets = new Insets(0, 0, 5, 5);
		gbc_elemOpacitySlider.gridx = 1;
		gbc_elemOpacitySlider.gridy = 1;
		controlPanel.add(elemOpacitySlider, gbc_elemOpacitySlider);

		elemOpacityValueLabel = new JLabel("0");
		elemOpacityValueLabel.setPreferredSize(new Dimension(25, 14));
		GridBagConstraints gbc_elemOpacityValueLabel = new GridBagConstraints();
		gbc_elemOpacityValueLabel.anchor = GridBagConstraints.WEST;
		gbc_elemOpacityValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_elemOpacityValueLabel.gridx = 2;
		gbc_elemOpacityValueLabel.gridy = 1;
		controlPanel.add(elemOpacityValueLabel, gbc_elemOpacityValueLabel);

		JLabel elemEdgeWidthLabel = new JLabel("Edge Width");
		GridBagConstraints gbc_elemEdgeWidthLabel = new GridBagConstraints();
		gbc_elemEdgeWidthLabel.anchor = GridBagConstraints.WEST;
		gbc_elemEdgeWidthLabel.insets = new Insets(5, 5, 5, 5);
		gbc_elemEdgeWidthLabel.gridx = 0;
		gbc_elemEdgeWidthLabel.gridy = 2;
		controlPanel.add(elemEdgeWidthLabel, gbc_elemEdgeWidthLabel);

		elemWidthSlider = new JSlider();
		// Same pattern as opacity, but in whole pixels. setMaximum(30) pulls the JSlider default
		// of 50 down to 30, then setValue(15) sets the start. Each fires this listener while the
		// label is still null.
		elemWidthSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				if (elemEdgeWidthValueLabel != null) {
					elemEdgeWidthValueLabel.setText(elemWidthSlider.getValue()
							+ "px");
				}
				for (SelectionElement element : selectedElementsToEdit) {
					element.setWidth(elemWidthSlider.getValue());
				}
			}
		});

		elemWidthSlider.setMaximum(30);
		elemWidthSlider.setMinimum(1);
		elemWidthSlider.setValue(15);
		elemWidthSlider.setMinorTickSpacing(1);
		GridBagConstraints gbc_elemWidthSlider = new GridBagConstraints();
		gbc_elemWidthSlider.insets = new Insets(0, 0, 5, 5);
		gbc_elemWidthSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_elemWidthSlider.gridx = 1;
		gbc_elemWidthSlider.gridy = 2;
		controlPanel.add(elemWidthSlider, gbc_elemWidthSlider);

		elemEdgeWidthValueLabel = new JLabel("15px");
		GridBagConstraints gbc_elemEdgeWidthValueLabel = new GridBagConstraints();
		gbc_elemEdgeWidthValueLabel.anchor = GridBagConstraints.WEST;
		gbc_elemEdgeWidthValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_elemEdgeWidthValueLabel.gridx = 2;
		gbc_elemEdgeWidthValueLabel.gridy = 2;
		controlPanel.add(elemEdgeWidthValueLabel,
				gbc_elemEdgeWidthValueLabel);

		JLabel elementColorLabel = new JLabel("Color");
		GridBagConstraints gbc_elementColorLabel = new GridBagConstraints();
		gbc_elementColorLabel.anchor = GridBagConstraints.WEST;
		gbc_elementColorLabel.insets = new Insets(0, 5, 5, 5);
		gbc_elementColorLabel.gridx = 0;
		gbc_elementColorLabel.gridy = 3;
		controlPanel.add(elementColorLabel, gbc_elementColorLabel);

		// Swatch for the selected pathways' color. A click opens the picker and writes the choice
		// to every element in the edit set.
		elemColorSelectionLabel = new JLabel("");
		elemColorSelectionLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// Opens the picker seeded with the first selected element's color, or with the
				// swatch's color when no element is selected.
				VisualizerColorPickerDialog colorPicker = new VisualizerColorPickerDialog(
						IPath.this, selectedElementsToEdit.isEmpty() ? elemColorSelectionLabel.getBackground()
								: selectedElementsToEdit.get(0).getColor(),
						e.getLocationOnScreen());
				// Only a non-null choice is applied, to the swatch and to each element being
				// edited. With nothing selected, only the swatch changes.
				if (colorPicker.getSelectedColor() != null) {
					elemColorSelectionLabel.setBackground(colorPicker
							.getSelectedColor());
					for (SelectionElement element : selectedElementsToEdit) {
						element.setColor(colorPicker.getSelectedColor());
					}
				}
			}
		});
		elemColorSelectionLabel.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Starts green. The swatch is recolored only when an entry is selected or a color is
		// picked.
		elemColorSelectionLabel.setBackground(Color.GREEN);
		elemColorSelectionLabel.setOpaque(true);
		elemColorSelectionLabel.setIcon(new ImageIcon(IPath.class
				.getResource("/icons/ColorMask.png")));
		GridBagConstraints gbc_elemColorSelectionLabel = new GridBagConstraints();
		gbc_elemColorSelectionLabel.insets = new Insets(0, 0, 5, 5);
		gbc_elemColorSelectionLabel.anchor = GridBagConstraints.WEST;
		gbc_elemColorSelectionLabel.gridx = 1;
		gbc_elemColorSelectionLabel.gridy = 3;
		controlPanel.add(elemColorSelectionLabel, gbc_elemColorSelectionLabel);

		JSeparator separator = new JSeparator();
		GridBagConstraints gbc_separator = new GridBagConstraints();
		gbc_separator.insets = new Insets(0, 0, 5, 0);
		gbc_separator.gridwidth = 3;
		gbc_separator.fill = GridBagConstraints.HORIZONTAL;
		gbc_separator.gridx = 0;
		gbc_separator.gridy = 4;
		controlPanel.add(separator, gbc_separator);

		JLabel lblDefaultValues = new JLabel("Global Settings");
		GridBagConstraints gbc_lblDefaultValues = new GridBagConstraints();
		gbc_lblDefaultValues.anchor = GridBagConstraints.WEST;
		gbc_lblDefaultValues.gridwidth = 2;
		gbc_lblDefaultValues.insets = new Insets(0, 5, 5, 5);
		gbc_lblDefaultValues.gridx = 0;
		gbc_lblDefaultValues.gridy = 5;
		controlPanel.add(lblDefaultValues, gbc_lblDefaultValues);

		JLabel defOpacityLabel = new JLabel("Opacity");
		GridBagConstraints gbc_defOpacityLabel = new GridBagConstraints();
		gbc_defOpacityLabel.anchor = GridBagConstraints.WEST;
		gbc_defOpacityLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defOpacityLabel.gridx = 0;
		gbc_defOpacityLabel.gridy = 6;
		controlPanel.add(defOpacityLabel, gbc_defOpacityLabel);

		defOpacitySlider = new JSlider();
		// Value, range and listener are set in this order, so setting 6 fires no listener. The
		// label shows 6 * 0.05 = 0.3, but the backend's default opacity is written only once this
		// slider moves.
		defOpacitySlider.setValue(6);
		defOpacitySlider.setMinorTickSpacing(1);
		defOpacitySlider.setMaximum(20);
		defOpacitySlider.setMinimum(0);
		defOpacitySlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				if (defOpacityValueLabel != null) {
					defOpacityValueLabel.setText(decimalFormat.format(
							defOpacitySlider.getValue() * 0.05));
				}
				// Writes the step times 0.05 as the backend's default opacity; for example, step
				// 10 gives 0.5.
				iPathBackend.setDefaultOpacity(defOpacitySlider.getValue()
						* 0.05);

			}
		});
		GridBagConstraints gbc_defOpacitySlider = new GridBagConstraints();
		gbc_defOpacitySlider.insets = new Insets(0, 0, 5, 5);
		gbc_defOpacitySlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_defOpacitySlider.gridx = 1;
		gbc_defOpacitySlider.gridy = 6;
		controlPanel.add(defOpacitySlider, gbc_defOpacitySlider);

		defOpacityValueLabel = new JLabel(decimalFormat.format(
				defOpacitySlider.getValue() * 0.05));
		GridBagConstraints gbc_defOpacityValueLabel = new GridBagConstraints();
		gbc_defOpacityValueLabel.anchor = GridBagConstraints.WEST;
		gbc_defOpacityValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_defOpacityValueLabel.gridx = 2;
		gbc_defOpacityValueLabel.gridy = 6;
		controlPanel.add(defOpacityValueLabel, gbc_defOpacityValueLabel);

		JLabel defEdgeWidthLabel = new JLabel("Edge Width");
		GridBagConstraints gbc_defEdgeWidthLabel = new GridBagConstraints();
		gbc_defEdgeWidthLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_defEdgeWidthLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defEdgeWidthLabel.gridx = 0;
		gbc_defEdgeWidthLabel.gridy = 7;
		controlPanel.add(defEdgeWidthLabel, gbc_defEdgeWidthLabel);

		defEdgeWidthSlider = new JSlider();
		defEdgeWidthSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				if (defEdgeWidthValueLabel != null) {
					defEdgeWidthValueLabel.setText(defEdgeWidthSlider
							.getValue() + "px");
				}
				iPathBackend.setDefaultEdgeWidth(defEdgeWidthSlider.getValue());
			}
		});
		// Here the listener is already attached, so setValue(3) fires it. The still-null label is
		// skipped, and the backend's default edge width becomes 3 during construction.
		defEdgeWidthSlider.setValue(3);
		defEdgeWidthSlider.setMinorTickSpacing(1);
		defEdgeWidthSlider.setMaximum(30);
		defEdgeWidthSlider.setMinimum(1);
		GridBagConstraints gbc_defEdgeWidthSlider = new GridBagConstraints();
		gbc_defEdgeWidthSlider.insets = new Insets(0, 0, 5, 5);
		gbc_defEdgeWidthSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_defEdgeWidthSlider.gridx = 1;
		gbc_defEdgeWidthSlider.gridy = 7;
		controlPanel.add(defEdgeWidthSlider, gbc_defEdgeWidthSlider);

		defEdgeWidthValueLabel = new JLabel(defEdgeWidthSlider.getValue()
				+ "px");
		GridBagConstraints gbc_defEdgeWidthValueLabel = new GridBagConstraints();
		gbc_defEdgeWidthValueLabel.anchor = GridBagConstraints.WEST;
		gbc_defEdgeWidthValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_defEdgeWidthValueLabel.gridx = 2;
		gbc_defEdgeWidthValueLabel.gridy = 7;
		controlPanel.add(defEdgeWidthValueLabel, gbc_defEdgeWidthValueLabel);

		JLabel defNodeRadiusLabel = new JLabel("Node Radius");
		GridBagConstraints gbc_defNodeRadiusLabel = new GridBagConstraints();
		gbc_defNodeRadiusLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defNodeRadiusLabel.gridx = 0;
		gbc_defNodeRadiusLabel.gridy = 8;
		controlPanel.add(defNodeRadiusLabel, gbc_defNodeRadiusLabel);

		defNodeRadiusSlider = new JSlider();
		// Seeded from the backend before the listener exists, so the value is not written back.
		// The range of 1 to 30 set next clamps it into bounds.
		defNodeRadiusSlider.setValue(iPathBackend.getDefaultRadius());
		defNodeRadiusSlider.setMinorTickSpacing(1);
		defNodeRadiusSlider.setMaximum(30);
		defNodeRadiusSlider.setMinimum(1);
		defNodeRadiusSlider.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				if (defNodeRadiusValueLabel != null) {
					defNodeRadiusValueLabel.setText(defNodeRadiusSlider
							.getValue() + "px");
				}
				iPathBackend
						.setDefaultRadius(defNodeRadiusSlider.getValue());

			}
		});

		GridBagConstraints gbc_defNodeRadiusSlider = new GridBagConstraints();
		gbc_defNodeRadiusSlider.insets = new Insets(0, 0, 5, 5);
		gbc_defNodeRadiusSlider.fill = GridBagConstraints.HORIZONTAL;
		gbc_defNodeRadiusSlider.gridx = 1;
		gbc_defNodeRadiusSlider.gridy = 8;
		controlPanel.add(defNodeRadiusSlider, gbc_defNodeRadiusSlider);

		defNodeRadiusValueLabel = new JLabel(defNodeRadiusSlider.getValue()
				+ "px");
		GridBagConstraints gbc_defNodeRadiusValueLabel = new GridBagConstraints();
		gbc_defNodeRadiusValueLabel.anchor = GridBagConstraints.WEST;
		gbc_defNodeRadiusValueLabel.insets = new Insets(0, 0, 5, 0);
		gbc_defNodeRadiusValueLabel.gridx = 2;
		gbc_defNodeRadiusValueLabel.gridy = 8;
		controlPanel.add(defNodeRadiusValueLabel, gbc_defNodeRadiusValueLabel);

		JLabel defColorLabel = new JLabel("Color");
		GridBagConstraints gbc_defColorLabel = new GridBagConstraints();
		gbc_defColorLabel.anchor = GridBagConstraints.WEST;
		gbc_defColorLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defColorLabel.gridx = 0;
		gbc_defColorLabel.gridy = 9;
		controlPanel.add(defColorLabel, gbc_defColorLabel);

		defColorSelectionLabel = new JLabel("");
		// Seeded from the backend. The picker below also opens with the backend's current value
		// rather than the swatch's color.
		defColorSelectionLabel.setBackground(iPathBackend.getDefaultColor());
		defColorSelectionLabel.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		defColorSelectionLabel.setOpaque(true);
		defColorSelectionLabel.setIcon(new ImageIcon(IPath.class
				.getResource("/icons/ColorMask.png")));

		defColorSelectionLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {

				VisualizerColorPickerDialog colorPicker = new VisualizerColorPickerDialog(
						IPath.this, iPathBackend.getDefaultColor(),
						e.getLocationOnScreen());
				if (colorPicker.getSelectedColor() != null) {
					defColorSelectionLabel.setBackground(colorPicker
							.getSelectedColor());
					iPathBackend.setDefaultColor(colorPicker
							.getSelectedColor());
				}
			}
		});
		GridBagConstraints gbc_defColorSelectionLabel = new GridBagConstraints();
		gbc_defColorSelectionLabel.insets = new Insets(0, 0, 5, 5);
		gbc_defColorSelectionLabel.anchor = GridBagConstraints.WEST;
		gbc_defColorSelectionLabel.gridx = 1;
		gbc_defColorSelectionLabel.gridy = 9;
		controlPanel.add(defColorSelectionLabel, gbc_defColorSelectionLabel);
		
		JLabel defBackgroundColorLabel = new JLabel("Background");
		GridBagConstraints gbc_defBackgroundColorLabel = new GridBagConstraints();
		gbc_defBackgroundColorLabel.insets = new Insets(0, 5, 5, 5);
		gbc_defBackgroundColorLabel.gridx = 0;
		gbc_defBackgroundColorLabel.gridy = 10;
		controlPanel.add(defBackgroundColorLabel, gbc_defBackgroundColorLabel);
		
		defBackgroundColorSelectionLabel = new JLabel("");
		// Mirrors the backend's background color. Like the default color swatch, it writes only
		// non-null picks back to the backend.
		defBackgroundColorSelectionLabel.setBackground(iPathBackend.getBackgroundColor());
		defBackgroundColorSelectionLabel.setOpaque(true);
		defBackgroundColorSelectionLabel.setIcon(new ImageIcon(IPath.class
				.getResource("/icons/ColorMask.png")));
		defBackgroundColorSelectionLabel.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));
		defBackgroundColorSelectionLabel.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
				VisualizerColorPickerDialog colorPicker = new VisualizerColorPickerDialog(
						IPath.this, iPathBackend.getBackgroundColor(),
						e.getLocationOnScreen());
				if (colorPicker.getSelectedColor() != null) {
					defBackgroundColorSelectionLabel.setBackground(colorPicker
							.getSelectedColor());
					iPathBackend.setBackgroundColor(colorPicker
							.getSelectedColor());
				}
			}
		});
		GridBagConstraints gbc_defBackgroundColorSelectionLabel = new GridBagConstraints();
		gbc_defBackgroundColorSelectionLabel.anchor = GridBagConstraints.WEST;
		gbc_defBackgroundColorSelectionLabel.insets = new Insets(0, 0, 5, 5);
		gbc_defBackgroundColorSelectionLabel.gridx = 1;
		gbc_defBackgroundColorSelectionLabel.gridy = 10;
		controlPanel.add(defBackgroundColorSelectionLabel, gbc_defBackgroundColorSelectionLabel);

		// Visualize only triggers the backend launch. All styling has already been written into
		// the backend and its SelectionElement objects by the controls above.
		JButton submitButton = new JButton("Visualize");
		submitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Launches only when at least one pathway is selected. Launch failures are printed
				// and shown in the status panel.
				if (iPathBackend.getSelectionElementsMap().size() > 0) {
					try {
						iPathBackend.launchURL();
					} catch (URISyntaxException | IOException | UnsupportedOperationException e1) {
						e1.printStackTrace();
						statusLabel.error(e1);
					}
				}
			}
		});
		GridBagConstraints gbc_submitButton = new GridBagConstraints();
		gbc_submitButton.gridwidth = 2;
		gbc_submitButton.insets = new Insets(0, 0, 0, 10);
		gbc_submitButton.anchor = GridBagConstraints.EAST;
		gbc_submitButton.gridx = 1;
		gbc_submitButton.gridy = 11;
		controlPanel.add(submitButton, gbc_submitButton);

		// Created after the Visualize listener that refers to it. That listener only runs on a
		// click, by which time this field is set.
		statusLabel = new NoticePopUpPanel();
		getContentPane().add(statusLabel, BorderLayout.SOUTH);

	}

	/*
	 * Garuda initialization
	 */
	private void initializeGaruda() {
		// Connects to Garuda and registers two ways data can arrive: pipeline requests and
		// load-data requests. If either connection exception is thrown, the remaining
		// registrations are skipped and the exception is only printed.
		try {

			// The help and Garuda labels use the Garuda backend. If connection fails,
			// garudaBackend stays null and those clicks do nothing.
			garudaBackend = new GarudaBackend(GARUDA_ID, GARUDA_NAME, this);
			garudaBackend.activateGadget();

			// add pipeline plugin
			pipelinePlugin = new GarudaBackendPipelinePlugin();
			garudaBackend.registerProtocolHandlerPlugin(pipelinePlugin);
			// The help mask is read from HelpImages/Help_Mask.png relative to the working
			// directory, not the classpath. When the file is missing, the error is printed and
			// null is passed to addGarudaGlassPanel.
			FileInputStream helpMaskStream = null;

			try {
				helpMaskStream = new FileInputStream(
						"HelpImages/Help_Mask.png");
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			}
			this.garudaBackend.addGarudaGlassPanel(this, helpMaskStream);

			// add pipeline plugin listener
			pipelinePlugin
					.addPipelineRequestActionListener(new PipelineRequestActionListener() {

						@Override
						public void gotDataFromPipeline(
								String outputFileType, String inputFilePath,
								List parameters) {

							// A pipeline input path that does not exist is ignored, and no
							// response is sent.
							if (!(new File(inputFilePath).exists())) {
								return;
							}

							// The parameters are only printed, and nothing below uses them.
							System.out.println("parametersNumber: "
									+ parameters.size());

							for (String parameter : (List<String>) parameters) {
								System.out.println(parameter);
							}

							// The steps run in this order: load the file into the imported list,
							// which switches to tab 1; write that list to IpathOutputFile.txt in
							// the working directory; reply to the pipeline with its absolute path
							// and type txt; then run Add All and launch.
							initializeFileLoading(new File(inputFilePath));
							File output = new File(
									"IpathOutputFile.txt");
							saveOutputFile(output);
							try {
								pipelinePlugin
										.sendSendPipelineMessageToGadgetResponse(
												output.getAbsolutePath(),
												"txt");

							} catch (JsonGenerationException e) {
								e.printStackTrace();
							} catch (JsonMappingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (PipelineNotInitializedException e) {
								e.printStackTrace();
							}

							try {
								// doClick runs Add All synchronously. Since loading selected tab
								// 1, it copies the imported pathways into the selection, up to 60,
								// before launchURL reads the backend.
								allElementsAddAllButton.doClick();
								
								// Unlike the Visualize button, this launch does not first check
								// that the selection map is non-empty.
								iPathBackend.launchURL();

							}

							catch (URISyntaxException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}

						}
					});
			// Load-data requests: the received file is parsed into the imported list, then a 200
			// response is sent to the sender. initializeFileLoading prints and absorbs its own
			// errors, so this response follows even a failed load.
			garudaBackend
					.getIncomingRequestHandler()
					.addLoadDataRequestActionListener(
							new LoadDataRequestAdapter() {

								@Override
								public void loadDataRequestReceivedAsFile(
										File file, String senderId,
										String senderName, String originDeviceId,
										String currentDeviceId, String fileName,
										String fileFormat) {
									// launch file
									initializeFileLoading(file);
									// send response about file being received
									garudaBackend.sendLoadDataResponse(
											senderId, senderName,
											GarudaResponseCode.RC200,
											originDeviceId, currentDeviceId);
								}
							});

		} catch (GarudaConnectionNotInitializedException e1) {
			e1.printStackTrace();
		} catch (NetworkConnectionException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Loads the 'total elements' lists of KEGG pathway-ids and their titles.
	 * 
	 * @return map of pathway ids to titles
	 */
	public Map<String, String> getAllFromFile() {

		// LinkedHashMap keeps the file's line order, which AllElementsListModel uses as list
		// indices. A repeated id keeps its first position but takes the later title.
		Map<String, String> fileElements = new LinkedHashMap<String, String>();

		// try-with-resources closes the classpath stream. On an IOException the error is printed
		// and the map built so far is returned.
		try (InputStream mappings = IPath.class.getResourceAsStream("/Data/pathMappings.txt")) {
			List<String> lines = IOUtils.readLines(mappings);
			for (String lineString : lines) {
				// Each line must hold an id and a title separated by a tab. Any further columns
				// are ignored.
				String[] split = lineString.split("\t");
				fileElements.put(split[0], split[1]);
			}

			return fileElements;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return fileElements;

	}

	/**
	 * Model for the selected elements list. Retrieves all the elements
	 * contained in the backend's selection elements map.
	 */
	private class ElementListModel extends AbstractListModel {

		/**
		 * Size and contents come straight from the backend map, so every change to that map must
		 * be followed by a fire call for the JList to update.
		 */
		@Override
		public int getSize() {

			return iPathBackend.getSelectionElementsMap().size();
		}

		@Override
		public Object getElementAt(int index) {

			// Index i is the i-th value in the map's iteration order, the same order the selection
			// listener uses for keys. The display text is the element's name, and the array is
			// rebuilt on every call.
			return iPathBackend.getSelectionElementsMap()
					.values()
					.toArray(new SelectionElement[iPathBackend
							.getSelectionElementsMap().size()])[index]
					.getName();
		}

		/**
		 * Adds only elements the backend does not already contain, and reports the new row as the
		 * last index, size - 1.
		 */
		public void addElement(SelectionElement element) {
			if (!iPathBackend.contains(element)) {
				iPathBackend.addSelectionElement(element);
				fireIntervalAdded(this, (iPathBackend
						.getSelectionElementsMap().size() - 1), (iPathBackend
						.getSelectionElementsMap().size() - 1));
			}
		}

		public void removeElements(List<SelectionElement> elementsToRemove,
				int[] selectionInterval) {

			// Nothing is removed when the list has no selection, even if elementsToRemove is not
			// empty.
			if (elementsToDrawList.getSelectedValuesList().size() == 0) {
				return;
			}

			// Entries are removed by id. The event spans from the first to the last selected
			// index, so a non-contiguous selection is reported as one range.
			for (SelectionElement element : elementsToRemove) {
				iPathBackend.getSelectionElementsMap().remove(element.getId());
			}
			this.fireIntervalRemoved(this, selectionInterval[0],
					selectionInterval[selectionInterval.length - 1]);
		}

		public void removeLastElement() {
			// Takes the last key in iteration order and removes it. The From Garuda Add handler
			// uses this to undo the element it just appended.
			int lastIndex = iPathBackend.getSelectionElementsMap()
					.keySet().size() - 1;
			if (lastIndex >= 0) {
				// the map is keyed by element id, so look up the last key
				String lastKey = iPathBackend.getSelectionElementsMap()
						.keySet().toArray(new String[0])[lastIndex];
				iPathBackend.getSelectionElementsMap().remove(lastKey);
			}
			this.fireIntervalRemoved(this, lastIndex, lastIndex);
		}

		/**
		 * Looks up a selected element by id in the backend map.
		 */
		public SelectionElement getSelectionElementWithID(String id) {
			return iPathBackend.getSelectionElementsMap().get(id);
		}
	}

	/**
	 * The `ListModel` holding all pathways loaded from the mappings file,
	 * keyed by pathway id.
	 */
	public class AllElementsListModel extends AbstractListModel {

		/**
		 * Replaced by the constructor argument, so the model shares the caller's map instead of
		 * copying it.
		 */
		private Map<String, String> values = new LinkedHashMap<String, String>();

		public AllElementsListModel(Map<String, String> allValues) {
			this.values = allValues;
		}

		@Override
		public int getSize() {

			return this.values.size();
		}

		@Override
		public Object getElementAt(int index) {
			// Shows the title, which is the map value, at the given position.
			return values.values().toArray(new String[values.size()])[index];

		}

		/**
		 * A new id is appended to the map, and the event reports it at index size - 1.
		 */
		public void addElement(String id, String definition) {

			this.values.put(id, definition);
			this.fireIntervalAdded(this, this.values.size() - 1,
					this.values.size() - 1);
		}

		/**
		 * Returns the live map, whose keys the Add All handler iterates.
		 */
		public Map<String, String> getAllValues() {
			return values;
		}

		public SelectionElement getSelectionElementAt(int index) {
			// Builds a fresh SelectionElement from the id and title at the same position, so
			// repeated calls return distinct objects. Duplicates are caught later by the backend's
			// contains check.
			return (new SelectionElement(values.keySet()
					.toArray(new String[values.size()])[index],
					values.values().toArray(
							new String[values.size()])[index]));

		}

		/**
		 * An id that is not in the map gets the id itself as its name.
		 */
		public SelectionElement getSelectionElementWithID(String id) {
			String nameOfElement = values.get(id);
			if (nameOfElement == null) {
				nameOfElement = id;
			}
			return (new SelectionElement(id, nameOfElement));
		}

	}

	/**
	 * Combo box model backed by a list of selection elements.
	 */
	class ElementComboBoxModel extends AbstractListModel implements
			ComboBoxModel {

		/**
		 * Wraps the caller's list without copying it, so the caller's changes show through.
		 */
		private List<SelectionElement> elementList;
		private SelectionElement selection = null;

		public ElementComboBoxModel(List<SelectionElement> elementList) {
			this.elementList = elementList;
		}

		@Override
		public Object getElementAt(int index) {
			return elementList.get(index);
		}

		@Override
		public int getSize() {
			return elementList.size();
		}

		@Override
		public void setSelectedItem(Object anItem) {
			// Stores the item, cast to SelectionElement, without firing a change event.
			selection = (SelectionElement) anItem;
		}

		@Override
		public Object getSelectedItem() {
			return selection;
		}

		public List<SelectionElement> getAllElements() {
			return elementList;
		}

	}

	/**
	 * Parses a received file into imported pathways and shows the From Garuda tab. Each line is
	 * split on tabs: a single column is used as is, otherwise the second column is used. The
	 * element's id is that text with every "hsa" removed, and its name is the text unchanged. So
	 * "hsa00010" gives id "00010" and name "hsa00010", and "a\thsa00020\tb" gives id "00020".
	 */
	private void initializeFileLoading(File fileToLoad) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fileToLoad);
			String[] values = IOUtils.readLines(fis).toArray(
					new String[0]);
			List<SelectionElement> elementsList = new ArrayList<SelectionElement>();
			for (String line : values) {
				String[] text = line.split("\t");
				// A line made only of tabs splits into an empty array and is skipped.
				if(text.length > 0 ){
					if(text.length == 1){
						elementsList.add(new SelectionElement(text[0].replace("hsa", ""), text[0]));
					}
					else{
						elementsList.add(new SelectionElement(text[1].replace("hsa", ""), text[1]));
					}
					
				}
					
			}
			for (SelectionElement element : elementsList) {
				// Appended without a duplicate check. If the list was empty, the first entry is
				// selected so Add has something to add.
				importedListModel.addElement(element);
				if (importedListModel.size() == 1) {
					importedList.setSelectionInterval(0, 0);
				}
			}

			// Switching to tab 1 fires the tab listener, which shows Remove All. The pipeline
			// listener's Add All then reads from this tab.
			tabbedPane.setSelectedIndex(1);
			// The finally block still closes the stream after this return.
			return;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes each imported element's string form on its own line, replacing any existing file.
	 * IOUtils.write without a charset uses the platform default encoding.
	 */
	private void saveOutputFile(File outputFile) {
		StringBuilder build = new StringBuilder();

		for (int idx = 0; idx < importedListModel.getSize(); idx++) {
			build.append(importedListModel.getElementAt(idx) + "\n");
		}

		if (outputFile.exists()) {
			outputFile.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(outputFile);
			IOUtils.write(build.toString(), fos);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Close errors are printed and not rethrown, so the caller gets no signal that the
			// write failed.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
