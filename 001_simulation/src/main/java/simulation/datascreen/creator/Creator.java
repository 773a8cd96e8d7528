/*
 * Builds and runs one Swing form that makes either a new container holding its first load
 * (newContainer) or one more load for an existing container (newLoad), then hands the result to a
 * DataScreen. Each call opens a fresh JFrame with no layout manager and places the shared panels
 * side by side through addPanel, which also widens the frame. The three address "Add" buttons open
 * an extra panel through newAddress; its Save listener builds an Address into one of three fields
 * and shows it with updateAdresss. The save buttons check the text fields with saveLoad and
 * saveContainer, build the Load and Container, pass them to the screen and dispose the frame. All
 * components, entered values and pending addresses live in one shared instance, so each form
 * reuses what the last one left behind.
 */
package simulation.datascreen.creator;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import simulation.datascreen.container.Address;
import simulation.datascreen.container.Container;
import simulation.datascreen.container.DangerCode;
import simulation.datascreen.container.Load;
import simulation.datascreen.ui.DataScreen;

/**
 * Only getInstance creates an instance, so every form opened in the program works on the same
 * components, values and pending addresses.
 */
public class Creator {

    /**
     * Created lazily by the first getInstance call and kept for the rest of the program.
     */
    private static Creator INSTANCE;

    // All parts that can be seen in the JFrame will be created in the following lines:

    private JFrame frame;

    // The following are all the panels that will be added to the frame.
    private JPanel loadPanel, addressPanel, containerPanel;

    // Labels, textfields and buttons for displaying and changing all the properties

    // Containers and Loads panel

    // Details og the Container.
    private JLabel containerIDLabel, containerCurrentWeightLabel, containerMaximumWeightLabel, containerLengthLabel, containerWidthLabel,
            containerHeightLabel, containerAddressLabel, containerCityLabel, containerZipCodeLabel, containerCountryLabel, containerDestinationLabel;
    /**
     * The four container address fields only show the chosen destination; they are set read-only
     * in setInfoPanel and are filled only by updateAdresss.
     */
    private JTextField containerIDTextField, containerCurrentWeightTextField, containerMaximumWeightTextField, containerLengthTextField,
                       containerWidthTextField, containerHeightTextField, containerAddressTextField, containerCityTextField, containerZipCodeTextField,
                       containerCountryTextField;
    // The button to add the destination address of the Container.
    private JButton containerButton;

    // Details of the Load.
    private JLabel loadLabel, loadSaveLabel, loadEmptyLabel, loadIDLabel, loadOfficeOfDepartureLabel, loadHumidityLabel, loadAirPressureLabel,
            loadWeightLabel, loadMaxTemperatureLabel, loadMinTemperatureLabel, loadDangerCodeLabel, loadStartDateLabel, loadPackagingLabel;
    /**
     * Built from DangerCode.values(), so it lists every constant of that enum in declaration
     * order, and saveLoad reads the chosen constant back with a cast.
     */
    private JComboBox loadDangerCodeComboBox;
    private JTextField loadIDTextField, loadWeightTextField, loadMaxTemperatureTextField, loadMinTemperatureTextField,
            loadStartDateTextField, loadOfficeOfDepartureTextField, loadHumidityTextField, loadAirPressureTextField, loadPackagingTextField;
    // The buttons to save a load or a whole container.
    private JButton loadSaveButton, addContainerButton;

    // Details for the Address
    private JLabel startDestinationLabel, startDestinationAddressLabel, startDestinationCityLabel,
            startDestinationZipCodeLabel, startDestinationCountryLabel;
    /**
     * Read-only display of the chosen start address, filled by updateAdresss and emptied by
     * clearLoad or setDefaultLoadValues.
     */
    private JTextField startDestinationAddressTextField, startDestinationCityTextField, startDestinationZipCodeTextField, startDestinationCountryTextField;
    // The button to add a starting address.
    private JButton startDestinationButton;

    private JLabel endDestinationLabel, endDestinationAddressLabel, endDestinationCityLabel, endDestinationZipCodeLabel,
            endDestinationCountryLabel;
    private JTextField endDestinationAddressTextField, endDestinationCityTextField, endDestinationZipCodeTextField, endDestinationCountryTextField;
    private JButton endDestinationButton;

    // Adding an address.
    private JPanel addDestinationPanel;
    /**
     * Input fields of the add-address panel; the Save listener requires street, zip code, city and
     * country to be non-empty, while house and append may stay empty.
     */
    private JTextField addDestinationAddressTextField, addDestinationHouseTextField, addDestinationAppendumTextField, addDestinationZipCodeTextField,
            addDestinationCityTextField, addDestinationCountryTextField;
    private JLabel addDestinationLabel, addDestinationAddressLabel, addDestinationHouseLabel,
            addDestinationAppendumLabel, addDestinationCityLabel, addDestinationZipCodeLabel, addDestinationCountryLabel;
    private JButton addDestinationButton;

    // All the new addresses,
    private Address newEndAddress, newStartAddress, newContainerAddress;

    /**
     * Holds the last Load built by either save button; it is replaced on every successful save.
     */
    private Load newLoad = null;

    // All the variables that are needed to be returned:

    // Variables and information of the Load
    private int loadId, loadWeight;
    /**
     * Filled by saveLoad; humidity and air pressure become 0 when their fields are empty.
     */
    private double loadMaxTemp, loadMinTemp, loadHumidity, loadAirPressure;
    /**
     * Taken from the combo box without any check, since the box only offers DangerCode constants.
     */
    private DangerCode code;
    /**
     * Set by saveLoad from the start date field, parsed with df.
     */
    private Date date;
    /**
     * Shared by isItADate and saveLoad, so both accept exactly the same text; day, month and year
     * are separated by dashes.
     */
    private DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    private String loadPackaging, loadOfficeOfDeparture;

    // Variables and information of the Container
    private double containerCurrentWeight, containerMaximumWeight, containerLength, containerWidth, containerHeight;
    /**
     * Any non-empty text is accepted as the ID; saveContainer rejects only an empty field.
     */
    private String containerID;

    // Some extra variables for sizing the frame
    private int frameWidth, frameHeight, amountOfPanels, selected;
    /**
     * Set to false in the constructor and changed nowhere else, so printSize prints nothing.
     */
    private boolean debug;


    // An instance of the Container, that's needed to add a Load to the Container
    private Container container;
    /**
     * Set by newContainer and newLoad, and used by the save listeners to pass on the result and
     * refresh the view.
     */
    private DataScreen screen;

    /**
     * Private, so getInstance is the only way in; it builds every component once, and the form
     * methods only rearrange and refill them later.
     */
    private Creator() {
        this.debug = false;
        // A frame width of 305 is 5 pixels more than the 300-pixel panel width used in addPanel,
        // so a frame with n panels is 305 times n pixels wide.
        this.frameWidth = 305;
        this.frameHeight = 300;
        this.frame = new JFrame("Add a new item");
        this.loadPanel = new JPanel();
        this.containerPanel = new JPanel();
        this.addressPanel = new JPanel();
        // The index handed back unchanged to DataScreen.refreshAll after a load is saved; newLoad
        // sets it.
        this.selected = 0;
        // Counts the panels in the current frame; addPanel uses it for both the next panel's x
        // position and the frame width.
        this.amountOfPanels = 0;

        // All of the Labels, Buttons and textfields will be created.
        this.loadSaveLabel = new JLabel("");
        this.loadSaveButton = new JButton("Save Load");
        this.addContainerButton = new JButton("Save container");

        // Container information JLabels, TextFields and Buttons
        this.containerIDLabel = new JLabel("Container ID", SwingConstants.RIGHT);
        this.containerIDTextField = new JTextField();
        this.containerCurrentWeightLabel = new JLabel("Current Weight", SwingConstants.RIGHT);
        this.containerCurrentWeightTextField = new JTextField();
        this.containerMaximumWeightLabel = new JLabel("Maximum Weight", SwingConstants.RIGHT);
        this.containerMaximumWeightTextField = new JTextField();
        this.containerLengthLabel = new JLabel("Length", SwingConstants.RIGHT);
        this.containerLengthTextField = new JTextField();
        this.containerWidthLabel = new JLabel("Width", SwingConstants.RIGHT);
        this.containerWidthTextField = new JTextField();
        this.containerHeightLabel = new JLabel("Height", SwingConstants.RIGHT);
        this.containerHeightTextField = new JTextField();
        this.containerDestinationLabel = new JLabel("Destination", SwingConstants.RIGHT);
        this.containerButton = new JButton("Add");
        this.containerAddressLabel = new JLabel("Address", SwingConstants.RIGHT);
        this.containerAddressTextField = new JTextField();
        this.containerCityLabel = new JLabel("City", SwingConstants.RIGHT);
        this.containerCityTextField = new JTextField();
        this.containerZipCodeLabel = new JLabel("Zipcode", SwingConstants.RIGHT);
        this.containerZipCodeTextField = new JTextField();
        this.containerCountryLabel = new JLabel("Country", SwingConstants.RIGHT);
        this.containerCountryTextField = new JTextField();

        // Load information JLabels, TextFields and Buttons
        this.loadLabel = new JLabel("Load", SwingConstants.RIGHT);
        this.loadEmptyLabel = new JLabel("");
        this.loadIDLabel = new JLabel("Load ID", SwingConstants.RIGHT);
        this.loadIDTextField = new JTextField();
        this.loadWeightLabel = new JLabel("Weight", SwingConstants.RIGHT);
        this.loadWeightTextField = new JTextField();
        this.loadMaxTemperatureLabel = new JLabel("Maximum temperature", SwingConstants.RIGHT);
        this.loadMaxTemperatureTextField = new JTextField();
        this.loadMinTemperatureLabel = new JLabel("Minimum temperature", SwingConstants.RIGHT);
        this.loadMinTemperatureTextField = new JTextField();
        this.loadDangerCodeLabel = new JLabel("Dangercode", SwingConstants.RIGHT);
        // Passing the enum constants as the item array makes the box show each constant through
        // its toString.
        this.loadDangerCodeComboBox = new JComboBox(DangerCode.values());
        this.loadStartDateLabel = new JLabel("Start date", SwingConstants.RIGHT);
        // The field starts with the pattern text, which fails isItADate because it has no digits,
        // so a load can't be saved without a real date being typed.
        this.loadStartDateTextField = new JTextField("dd-MM-yyyy");
        this.loadOfficeOfDepartureLabel = new JLabel("Office of departure", SwingConstants.RIGHT);
        this.loadOfficeOfDepartureTextField = new JTextField();
        this.loadHumidityLabel = new JLabel("Humidity (optional)", SwingConstants.RIGHT);
        this.loadHumidityTextField = new JTextField();
        this.loadAirPressureLabel = new JLabel("Airpressure (optional)", SwingConstants.RIGHT);
        this.loadAirPressureTextField = new JTextField();
        this.loadPackagingLabel = new JLabel("Package", SwingConstants.RIGHT);
        this.loadPackagingTextField = new JTextField();

        // Address JLabels, TextFields and Buttons
        this.startDestinationLabel = new JLabel("Starting address", SwingConstants.RIGHT);
        this.startDestinationButton = new JButton("Add");
        this.startDestinationAddressLabel = new JLabel("Address", SwingConstants.RIGHT);
        this.startDestinationAddressTextField = new JTextField();
        this.startDestinationCityLabel = new JLabel("City", SwingConstants.RIGHT);
        this.startDestinationCityTextField = new JTextField();
        this.startDestinationZipCodeLabel = new JLabel("Zipcode", SwingConstants.RIGHT);
        this.startDestinationZipCodeTextField = new JTextField();
        this.startDestinationCountryLabel = new JLabel("Country", SwingConstants.RIGHT);
        this.startDestinationCountryTextField = new JTextField();

        this.endDestinationLabel = new JLabel("Ending address", SwingConstants.RIGHT);
        this.endDestinationButton = new JButton("Add");
        this.endDestinationAddressLabel = new JLabel("Address", SwingConstants.RIGHT);
        this.endDestinationAddressTextField = new JTextField();
        this.endDestinationCityLabel = new JLabel("City", SwingConstants.RIGHT);
        this.endDestinationCityTextField = new JTextField();
        this.endDestinationZipCodeLabel = new JLabel("Zipcode", SwingConstants.RIGHT);
        this.endDestinationZipCodeTextField = new JTextField();
        this.endDestinationCountryLabel = new JLabel("Country", SwingConstants.RIGHT);
        this.endDestinationCountryTextField = new JTextField();

        // These panels, labels, buttons and textfields are needed for adding an address.
        this.addDestinationPanel = new JPanel();
        this.addDestinationLabel = new JLabel("Add Address", SwingConstants.RIGHT);
        this.addDestinationButton = new JButton("Save");
        this.addDestinationAddressLabel = new JLabel("Street", SwingConstants.RIGHT);
        this.addDestinationAddressTextField = new JTextField();
        this.addDestinationHouseLabel = new JLabel("House", SwingConstants.RIGHT);
        this.addDestinationHouseTextField = new JTextField();
        this.addDestinationAppendumLabel = new JLabel("Append", SwingConstants.RIGHT);
        this.addDestinationAppendumTextField = new JTextField();
        this.addDestinationCityLabel = new JLabel("City", SwingConstants.RIGHT);
        this.addDestinationCityTextField = new JTextField();
        this.addDestinationZipCodeLabel = new JLabel("Zipcode", SwingConstants.RIGHT);
        this.addDestinationZipCodeTextField = new JTextField();
        this.addDestinationCountryLabel = new JLabel("Country", SwingConstants.RIGHT);
        this.addDestinationCountryTextField = new JTextField();

        // Each address button disables all address buttons and opens the panel for adding an address.
        this.startDestinationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                startDestinationButton.setEnabled(false);
                endDestinationButton.setEnabled(false);
                containerButton.setEnabled(false);
                // The name string, not the Address argument, is what chooses the target: "add"
                // makes the Save listener fill newStartAddress.
                newAddress(newStartAddress, "add");
            }
        });

        this.endDestinationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                endDestinationButton.setEnabled(false);
                startDestinationButton.setEnabled(false);
                containerButton.setEnabled(false);
                // "end" routes the entered address into newEndAddress.
                newAddress(newEndAddress, "end");
            }
        });

        this.containerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                endDestinationButton.setEnabled(false);
                startDestinationButton.setEnabled(false);
                containerButton.setEnabled(false);
                // "container" routes the entered address into newContainerAddress, shown on the
                // container panel.
                newAddress(newContainerAddress, "container");
            }
        });
    }

    // The method that justifies the making of this class as a singleton.
    public static Creator getInstance() {
        // The instance is built on the first call only; later calls return the same object, so all
        // component state carries over between forms.
        if(INSTANCE == null) {
            INSTANCE = new Creator();
        }
        return INSTANCE;
    }

    // The cloning protocol for a Singleton.
    // Here a CloneNotSupportedException is thrown with a preferred message.
    @Override
    public Creator clone() throws CloneNotSupportedException {
        // The override makes clone public, but every call throws, so no second Creator can come
        // from cloning.
        throw new CloneNotSupportedException("This'll teach you to try to copy my SINGLETON =D");
    }

    // The method for creating a new Container.
    public void newContainer(DataScreen aScreen) {
        // The screen is kept for the save listener, which adds the finished container to it.
        this.screen = aScreen;
        // A new frame per form; a Swing component has only one parent, so adding the shared panels
        // to it takes them out of any frame used before.
        this.frame = new JFrame();
        // Each form has its own frame, so closing it releases the window.
        this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.frame.setVisible(true);
        // With a null layout, panels keep the bounds that addPanel gives them: 300 wide, 260 high,
        // one after another from the left.
        this.frame.setLayout(null);
        // Restarting the count at 0 puts the first panel at x 0 again, no matter how many panels
        // the last frame held.
        this.amountOfPanels = 0;
        printSize("at newContainer!");
        // An address panel left open in an earlier frame leaves these buttons disabled, so they
        // are switched back on for the new form.
        startDestinationButton.setEnabled(true);
        endDestinationButton.setEnabled(true);
        containerButton.setEnabled(true);
        // The following are all the panels that will be called in this method.
        setInfoPanel();
        setLoadPanel();
        setAddressPanel();
        addSaveContainerButton();
        // Runs after the panels are filled, so the sample values and empty address displays are in
        // place before the frame grows.
        setDefaultValues();

        // Order sets the placement: container panel at x 0, load at 300, addresses at 600, for a
        // frame 915 pixels wide.
        addPanel(this.containerPanel);
        addPanel(this.loadPanel);
        addPanel(this.addressPanel);
    }

    // The method for creating a new Load.
    public void newLoad(Container aContainer, DataScreen aScreen, int aSelected) {
        // Stored for the save listener, which adds the load to this container and passes the index
        // to refreshAll.
        this.selected = aSelected;
        this.container = aContainer;
        this.screen = aScreen;
        this.frame = new JFrame();
        // Each form has its own frame, so closing it releases the window.
        this.frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.frame.setVisible(true);
        this.frame.setLayout(null);
        this.amountOfPanels = 0;

        // Re-enabled because a previous form may have closed while its address panel still had
        // them disabled.
        startDestinationButton.setEnabled(true);
        endDestinationButton.setEnabled(true);
        containerButton.setEnabled(true);
        printSize("at newLoad");
        // The container panel is neither built nor added here, so only the load and address panels
        // show, at x 0 and 300 in a 610-pixel frame.
        setLoadPanel();
        setAddressPanel();
        addSaveLoadButton();
        // Only load fields and the start and end address displays are reset; the container fields
        // keep whatever text they had.
        setDefaultLoadValues();

        // The load panel must come before the address panel for the later address form to open to
        // the right of both.
        addPanel(this.loadPanel);
        addPanel(this.addressPanel);
    }

    // The method that will be called to create a new address.
    // This method only works for the startDestination, endDestination or containerDestination panels
    public void newAddress(Address anAddress, String aName) {
        // Layout and name are set on every call, which is harmless because the panel is reused
        // each time.
        this.addDestinationPanel.setLayout(new GridLayout(0, 2, 5, 0));
        this.addDestinationPanel.setName("addDestinationpanel");

        this.addDestinationPanel.add(addDestinationLabel);
        // The old Save button is taken out and a new one built, so each open panel has one button
        // with one listener and the name of the address being added.
        this.addDestinationPanel.remove(addDestinationButton);
        addDestinationButton = new JButton("Save");
        // The listener reads this name back from the event source to decide which address field to
        // fill.
        this.addDestinationButton.setName(aName);
        this.addDestinationPanel.add(addDestinationButton);
        this.addDestinationPanel.add(addDestinationAddressLabel);
        this.addDestinationPanel.add(addDestinationAddressTextField);
        this.addDestinationPanel.add(addDestinationHouseLabel);
        this.addDestinationPanel.add(addDestinationHouseTextField);
        this.addDestinationPanel.add(addDestinationAppendumLabel);
        this.addDestinationPanel.add(addDestinationAppendumTextField);
        this.addDestinationPanel.add(addDestinationCityLabel);
        this.addDestinationPanel.add(addDestinationCityTextField);
        this.addDestinationPanel.add(addDestinationZipCodeLabel);
        this.addDestinationPanel.add(addDestinationZipCodeTextField);
        this.addDestinationPanel.add(addDestinationCountryLabel);
        this.addDestinationPanel.add(addDestinationCountryTextField);

        // The listener is one shared object; since the button is new, it is registered exactly
        // once per open panel.
        addDestinationButton.addActionListener(this.addDestinationListener);

        this.frame.setSize(this.frameWidth + 300, this.frameHeight);

        // The input fields are filled with placeholder text on each open, so a click on Save works
        // right away.
        setNewAddressDefault();

        // The panel goes after the existing ones: at x 600 on a load form or x 900 on a container
        // form, with the frame growing to 915 or 1220 pixels.
        addPanel(this.addDestinationPanel);
    }

    /**
     * Runs when the add-address panel's Save is clicked: it first closes the panel and restores
     * the frame, then stores an address only if the four required fields are non-empty.
     */
    private ActionListener addDestinationListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // The source is always one of the Save buttons built in newAddress, so the cast holds
            // and its name tells which address to fill.
            JButton source = (JButton)actionEvent.getSource();
            // The panel is removed before the check, so it closes even when a required field is
            // empty; then nothing is stored and the input fields keep their text.
            frame.remove(addDestinationPanel);
            // Undoes the count from addPanel, e.g. 4 panels on a container form drop to 3 and the
            // frame to 915 pixels wide.
            amountOfPanels--;
            frame.setSize(new Dimension(frameWidth * amountOfPanels, frameHeight));
            printSize("from addDestination");
            startDestinationButton.setEnabled(true);
            endDestinationButton.setEnabled(true);
            containerButton.setEnabled(true);
            // The four nested checks require street, zip code, city and country; house number and
            // append are passed on even when empty.
            if(!addDestinationAddressTextField.getText().equals("") && addDestinationAddressTextField.getText() != null) {
                if(!addDestinationZipCodeTextField.getText().equals("") && addDestinationZipCodeTextField.getText() != null) {
                    if(!addDestinationCityTextField.getText().equals("") && addDestinationCityTextField.getText() != null) {
                        if(!addDestinationCountryTextField.getText().equals("") && addDestinationCountryTextField.getText() != null) {
                            // A name outside "add", "end" and "container" matches no branch, so
                            // nothing is stored and no display changes.
                            if(source.getName().equals("add")) {
                                newStartAddress = new Address(addDestinationAddressTextField.getText(), addDestinationHouseTextField.getText(),
                                        addDestinationAppendumTextField.getText(), addDestinationZipCodeTextField.getText(),
                                        addDestinationCityTextField.getText(), addDestinationCountryTextField.getText());
                                // Shows the new address in its read-only fields and resets the add
                                // form's placeholders for the next open.
                                updateAdresss();
                            } else if(source.getName().equals("end")) {
                                newEndAddress = new Address(addDestinationAddressTextField.getText(), addDestinationHouseTextField.getText(),
                                        addDestinationAppendumTextField.getText(), addDestinationZipCodeTextField.getText(),
                                        addDestinationCityTextField.getText(), addDestinationCountryTextField.getText());
                                updateAdresss();
                            } else if(source.getName().equals("container")) {
                                newContainerAddress = new Address(addDestinationAddressTextField.getText(), addDestinationHouseTextField.getText(),
                                        addDestinationAppendumTextField.getText(), addDestinationZipCodeTextField.getText(),
                                        addDestinationCityTextField.getText(), addDestinationCountryTextField.getText());
                                updateAdresss();
                            }
                        }
                    }
                }
            }
        }
    };

    private void addPanel(JPanel aPanel) {
        // The x position is 300 times the panels already placed, e.g. 0, 300, 600, so each new
        // panel sits to the right of the last one.
        aPanel.setBounds(0+300*amountOfPanels, 0, 300, 260);
        this.amountOfPanels++;
        // Resized after the count goes up, so n panels give a frame 305 times n pixels wide and
        // 300 high.
        this.frame.setSize(new Dimension(this.frameWidth * this.amountOfPanels, this.frameHeight));
        // Adding a panel already in this frame moves it instead of duplicating it, as AWT
        // containers do with a component that already has a parent.
        this.frame.add(aPanel);
        printSize("from addPanel");
    }

    /**
     * Adds the container fields as label and field pairs; the same components are added on each
     * call, and Swing moves an already added component, so the panel never holds duplicates.
     */
    private void setInfoPanel() {
        // Zero rows with two columns lets the grid grow by rows: components fill left to right, so
        // each label sits beside its field, with a 5-pixel gap.
        this.containerPanel.setLayout(new GridLayout(0, 2, 5, 0));
        this.containerPanel.setName("infoPanel");

        this.containerPanel.add(this.containerIDLabel);
        this.containerPanel.add(this.containerIDTextField);
        this.containerPanel.add(this.containerCurrentWeightLabel);
        this.containerPanel.add(this.containerCurrentWeightTextField);
        this.containerPanel.add(this.containerMaximumWeightLabel);
        this.containerPanel.add(this.containerMaximumWeightTextField);
        this.containerPanel.add(this.containerLengthLabel);
        this.containerPanel.add(this.containerLengthTextField);
        this.containerPanel.add(this.containerWidthLabel);
        this.containerPanel.add(this.containerWidthTextField);
        this.containerPanel.add(this.containerHeightLabel);
        this.containerPanel.add(this.containerHeightTextField);
        this.containerPanel.add(this.containerDestinationLabel);
        this.containerPanel.add(this.containerButton);
        this.containerPanel.add(this.containerAddressLabel);
        this.containerPanel.add(this.containerAddressTextField);
        // The destination fields are read-only because they reflect newContainerAddress, set only
        // through the add-address panel.
        this.containerAddressTextField.setEditable(false);
        this.containerPanel.add(this.containerCityLabel);
        this.containerPanel.add(this.containerCityTextField);
        this.containerCityTextField.setEditable(false);
        this.containerPanel.add(this.containerZipCodeLabel);
        this.containerPanel.add(this.containerZipCodeTextField);
        this.containerZipCodeTextField.setEditable(false);
        this.containerPanel.add(this.containerCountryLabel);
        this.containerPanel.add(this.containerCountryTextField);
        this.containerCountryTextField.setEditable(false);
    }

    /**
     * Eleven label and field rows in order; the save label added last leaves the right cell of the
     * last row for the save button that addSaveContainerButton or addSaveLoadButton adds next.
     */
    private void setLoadPanel() {
        this.loadPanel.setLayout(new GridLayout(0, 2, 5, 0));
        this.loadPanel.setName("LoadPanel");

        this.loadPanel.add(this.loadLabel);
        this.loadPanel.add(this.loadEmptyLabel);
        this.loadPanel.add(this.loadIDLabel);
        this.loadPanel.add(this.loadIDTextField);
        this.loadPanel.add(this.loadWeightLabel);
        this.loadPanel.add(this.loadWeightTextField);
        this.loadPanel.add(this.loadMaxTemperatureLabel);
        this.loadPanel.add(this.loadMaxTemperatureTextField);
        this.loadPanel.add(this.loadMinTemperatureLabel);
        this.loadPanel.add(this.loadMinTemperatureTextField);
        this.loadPanel.add(this.loadDangerCodeLabel);
        this.loadPanel.add(this.loadDangerCodeComboBox);
        this.loadPanel.add(this.loadStartDateLabel);
        this.loadPanel.add(this.loadStartDateTextField);
        this.loadPanel.add(this.loadOfficeOfDepartureLabel);
        this.loadPanel.add(this.loadOfficeOfDepartureTextField);
        this.loadPanel.add(this.loadHumidityLabel);
        this.loadPanel.add(this.loadHumidityTextField);
        this.loadPanel.add(this.loadAirPressureLabel);
        this.loadPanel.add(this.loadAirPressureTextField);
        this.loadPanel.add(this.loadPackagingLabel);
        this.loadPanel.add(this.loadPackagingTextField);
        // Must stay last here, because the save button is added after this method returns and
        // belongs right after it in the grid.
        this.loadPanel.add(this.loadSaveLabel);
    }

    /**
     * Two blocks of five rows, start then end, each a heading with its "Add" button followed by
     * four read-only display fields.
     */
    private void setAddressPanel() {
        this.addressPanel.setLayout(new GridLayout(0, 2, 5, 0));
        this.addressPanel.setName("addressPanel");

        this.addressPanel.add(this.startDestinationLabel);
        this.addressPanel.add(this.startDestinationButton);
        this.addressPanel.add(this.startDestinationAddressLabel);
        this.addressPanel.add(this.startDestinationAddressTextField);
        this.startDestinationAddressTextField.setEditable(false);
        this.addressPanel.add(this.startDestinationCityLabel);
        this.addressPanel.add(this.startDestinationCityTextField);
        this.startDestinationCityTextField.setEditable(false);
        this.addressPanel.add(this.startDestinationZipCodeLabel);
        this.addressPanel.add(this.startDestinationZipCodeTextField);
        this.startDestinationZipCodeTextField.setEditable(false);
        this.addressPanel.add(this.startDestinationCountryLabel);
        this.addressPanel.add(this.startDestinationCountryTextField);
        this.startDestinationCountryTextField.setEditable(false);

        this.addressPanel.add(this.endDestinationLabel);
        this.addressPanel.add(this.endDestinationButton);
        this.addressPanel.add(this.endDestinationAddressLabel);
        this.addressPanel.add(this.endDestinationAddressTextField);
        this.endDestinationAddressTextField.setEditable(false);
        this.addressPanel.add(this.endDestinationCityLabel);
        this.addressPanel.add(this.endDestinationCityTextField);
        this.endDestinationCityTextField.setEditable(false);
        this.addressPanel.add(this.endDestinationZipCodeLabel);
        this.addressPanel.add(this.endDestinationZipCodeTextField);
        this.endDestinationZipCodeTextField.setEditable(false);
        this.addressPanel.add(this.endDestinationCountryLabel);
        this.addressPanel.add(this.endDestinationCountryTextField);
        this.endDestinationCountryTextField.setEditable(false);
    }

    /**
     * Run by newContainer after setLoadPanel so the button lands in the last grid cell of the load
     * panel.
     */
    private void addSaveContainerButton() {
        // Both buttons are removed, so the panel shows only the button that fits the current form.
        this.loadPanel.remove(this.addContainerButton);
        this.loadPanel.remove(this.loadSaveButton);
        // A fresh button per form keeps listeners from piling up; the old one is discarded with
        // its listener.
        this.addContainerButton = new JButton("Save container");
        this.loadPanel.add(this.addContainerButton);

        this.addContainerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // saveLoad and saveContainer run first, so the fields below hold the values from
                // the text fields; a bad load or container field stops the save and leaves the form
                // as it is. clearAll then empties the container and load fields and the shown
                // addresses. If any address is still missing, the form stays open but blank, and
                // the address objects already chosen are kept.
                if (!saveLoad() || !saveContainer()) return;
                clearAll();
                // A missing start, end or container address blocks the save with no message; the
                // text fields were already cleared above.
                if(newStartAddress != null && newEndAddress != null && newContainerAddress != null) {
                    // The arguments follow the Load constructor's order, with the end address
                    // before the start address.
                    newLoad = new Load(loadId, loadWeight, loadMaxTemp, loadMinTemp, code, newEndAddress, newStartAddress,
                            date, loadOfficeOfDeparture, loadHumidity, loadAirPressure, loadPackaging);

                    Container newContainer = new Container(containerID, containerCurrentWeight, containerMaximumWeight,
                            containerLength, containerWidth, containerHeight, newContainerAddress);
                    // Cleared so the next form has to choose all addresses again before the null
                    // check passes.
                    newStartAddress = null;
                    newEndAddress = null;
                    newContainerAddress = null;
                    // The load is added before the container goes to the screen, so the screen
                    // receives a container that already holds it.
                    newContainer.addLoad(newLoad);
                    // The screen is cleared, given the new container and then refreshed, in that
                    // order, before the frame closes.
                    screen.clearAll();
                    screen.addContainer(newContainer);
                    screen.refreshAll();
                    clearAll();
                    // Disposes only this form's frame; the shared components stay in the singleton
                    // for the next form.
                    frame.dispose();
                }
            }
        });
    }

    /**
     * The load-form counterpart of addSaveContainerButton, again run after setLoadPanel so the
     * button takes the last grid cell.
     */
    private void addSaveLoadButton() {
        this.loadPanel.remove(this.loadSaveButton);
        this.loadPanel.remove(this.addContainerButton);
        // A new button per form means each open load form adds its load through exactly one
        // listener.
        this.loadSaveButton = new JButton("Save load");
        this.loadPanel.add(this.loadSaveButton);

        this.loadSaveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (!saveLoad()) return;
                // Only the start and end addresses are required here; a load added to an existing
                // container needs no container address.
                if(newStartAddress != null && newEndAddress != null) {
                    newLoad = new Load(loadId, loadWeight, loadMaxTemp, loadMinTemp, code, newEndAddress, newStartAddress,
                            date, loadOfficeOfDeparture, loadHumidity, loadAirPressure, loadPackaging);
                    newStartAddress = null;
                    newEndAddress = null;
                    newContainerAddress = null;
                    // The load goes into the container passed to newLoad, so newLoad must have
                    // been called before this button can be used.
                    container.addLoad(newLoad);
                    // Passes back the index given to newLoad, so the screen can refresh with that
                    // same selection.
                    screen.refreshAll(selected);
                    // Clears the load fields and both address displays, but leaves the container
                    // fields as they are.
                    clearLoad();
                    frame.dispose();
                }
            }
        });
    }

    /**
     * A field that fails its check is skipped with a message, and the container keeps that field's
     * previous value. Unlike saveLoad, it goes on with the remaining fields, then answers false if
     * any failed, so the caller saves nothing.
     */
    private boolean saveContainer() {
        // Starts true and only turns false, so a single bad field makes the whole method answer
        // false.
        boolean saved = true;
        String containerIDText = this.containerIDTextField.getText();
        // An empty ID is the only text rejected; any other string, including spaces, is stored.
        if(containerIDText != null && !containerIDText.equals("")) {
            this.containerID = containerIDText;
        } else {
            System.out.println("Container ID is not a String!");
            saved = false;
        }

        String currentWeightText = this.containerCurrentWeightTextField.getText();
        // Each numeric field is checked with isItADouble before parsing, so parseDouble here can't
        // throw for these values, e.g. "2.5" gives 2.5.
        if(isItADouble(currentWeightText)) {
            this.containerCurrentWeight = Double.parseDouble(currentWeightText);
        } else {
            System.out.println("Current weight is not a double!");
            saved = false;
        }

        String maximumWeightText = this.containerMaximumWeightTextField.getText();
        if(isItADouble(maximumWeightText)) {
            this.containerMaximumWeight = Double.parseDouble(maximumWeightText);
        } else {
            System.out.println("Maximum weight is not a double!");
            saved = false;
        }

        String lengthText = this.containerLengthTextField.getText();
        if(isItADouble(lengthText)) {
            this.containerLength = Double.parseDouble(lengthText);
        } else {
            System.out.println("Length is not a double!");
            saved = false;
        }

        String widthText = this.containerWidthTextField.getText();
        if(isItADouble(widthText)) {
            this.containerWidth = Double.parseDouble(widthText);
        } else {
            System.out.println("width is not a double!");
            saved = false;
        }

        String heightText = this.containerHeightTextField.getText();
        if(isItADouble(heightText)) {
            this.containerHeight = Double.parseDouble(heightText);
        } else {
            System.out.println("height is not a double!");
            saved = false;
        }
        return saved;
    }

    /**
     * Checks the fields in screen order and stops at the first one that fails, printing a message.
     * Fields read before the failure keep their new values. The rest keep whatever they held from
     * the last successful save, or their defaults (0, null) if none. It answers false on a
     * failure, so the caller saves nothing.
     */
    private boolean saveLoad() {
        // Each check sits inside the one before it, so one failing field ends the method at that
        // point.
        String loadIdText = this.loadIDTextField.getText();
        // isItAnInt rejects decimals and values outside the int range, e.g. "250" passes but "2.5"
        // and "3000000000" do not.
        if(isItAnInt(loadIdText)) {
            this.loadId = Integer.parseInt(loadIdText);

            String loadWeightText = this.loadWeightTextField.getText();
            if(isItAnInt(loadWeightText)) {
                this.loadWeight = Integer.parseInt(loadWeightText);

                String loadMaxTempText = this.loadMaxTemperatureTextField.getText();
                if(isItADouble(loadMaxTempText)) {
                    // Double.valueOf returns a Double that is unboxed into the primitive field;
                    // isItADouble has already proven it parses.
                    this.loadMaxTemp = Double.valueOf(loadMaxTempText);

                    String loadMinTempText = this.loadMinTemperatureTextField.getText();
                    if(isItADouble(loadMinTempText)) {
                        this.loadMinTemp = Double.valueOf(loadMinTempText);

                        // The danger code can't fail, so it is taken without a check between the
                        // temperature and date checks.
                        this.code = (DangerCode)this.loadDangerCodeComboBox.getSelectedItem();

                        String loadDate = this.loadStartDateTextField.getText();
                        // The default DateFormat is lenient, so a day or month outside its range
                        // rolls over into the next month or year rather than failing.
                        if(isItADate(loadDate)) {
                            try {
                                // Parsed a second time to get the Date, since isItADate only
                                // reports whether parsing works.
                                this.date = df.parse(loadDate);
                            } catch(ParseException pe) {
                                System.out.println("Date parsed wrong!");
                                return false;
                            }

                            String loadOfficeOfDepartureText = this.loadOfficeOfDepartureTextField.getText();
                            // Only an empty office of departure is rejected; any other text is
                            // kept as it is.
                            if(!loadOfficeOfDepartureText.equals("") && loadOfficeOfDepartureText != null) {
                                this.loadOfficeOfDeparture = loadOfficeOfDepartureText;

                                String loadHumidityText = this.loadHumidityTextField.getText();
                                // Humidity and air pressure are optional: an empty field is
                                // taken as 0, the value a Load starts with.
                                if(loadHumidityText.equals("") || isItADouble(loadHumidityText)) {
                                    this.loadHumidity = loadHumidityText.equals("") ? 0 : Double.parseDouble(loadHumidityText);

                                    String loadAirPressureText = this.loadAirPressureTextField.getText();
                                    if(loadAirPressureText.equals("") || isItADouble(loadAirPressureText)) {
                                        this.loadAirPressure = loadAirPressureText.equals("") ? 0 : Double.parseDouble(loadAirPressureText);

                                        String packagingText = this.loadPackagingTextField.getText();
                                        if(!packagingText.equals("") && packagingText != null) {
                                            this.loadPackaging = packagingText;
                                        } else {
                                            System.out.println("Packaging not a string!");
                                            return false;
                                        }
                                    } else {
                                        System.out.println("Airpressure is not a double!");
                                        return false;
                                    }
                                } else {
                                    System.out.println("Humidity is not a double!");
                                    return false;
                                }
                            } else {
                                System.out.println("OfficeOfDeparture not a string!");
                                return false;
                            }
                        } else {
                            System.out.println("loadDate is not a date!");
                            return false;
                        }
                    } else {
                        System.out.println("LoadMinTemp is not a double!");
                        return false;
                    }
                } else {
                    System.out.println("loadMaxTemp is not a double!");
                    return false;
                }
            } else {
                System.out.println("loadWeight is not an int!");
                return false;
            }
        } else {
            System.out.println("loadID is not an int!");
            return false;
        }
        return true;
    }

    /**
     * Empties the load fields, both load address displays and every container field, including the
     * container destination display.
     */
    private void clearAll() {
        clearLoad();
        this.containerIDTextField.setText("");
        this.containerCurrentWeightTextField.setText("");
        this.containerMaximumWeightTextField.setText("");
        this.containerLengthTextField.setText("");
        this.containerWidthTextField.setText("");
        this.containerHeightTextField.setText("");
        this.containerAddressTextField.setText("");
        this.containerZipCodeTextField.setText("");
        this.containerCityTextField.setText("");
        this.containerCountryTextField.setText("");
    }

    /**
     * Blank fields, except that the start date gets its pattern text back so the user sees the
     * expected format.
     */
    private void clearLoad() {
        this.loadIDTextField.setText("");
        this.loadWeightTextField.setText("");
        this.loadMaxTemperatureTextField.setText("");
        this.loadMinTemperatureTextField.setText("");
        // The pattern text is not a valid date, so a second save without typing a new date stops
        // at the date check.
        this.loadStartDateTextField.setText("dd-MM-yyyy");
        this.loadOfficeOfDepartureTextField.setText("");
        this.loadHumidityTextField.setText("");
        this.loadAirPressureTextField.setText("");
        this.loadPackagingTextField.setText("");
        this.endDestinationAddressTextField.setText("");
        this.endDestinationZipCodeTextField.setText("");
        this.endDestinationCityTextField.setText("");
        this.endDestinationCountryTextField.setText("");
        this.startDestinationAddressTextField.setText("");
        this.startDestinationZipCodeTextField.setText("");
        this.startDestinationCityTextField.setText("");
        this.startDestinationCountryTextField.setText("");
    }

    /**
     * Fills the container form with sample values that pass every check in saveContainer, and
     * empties the destination display.
     */
    private void setDefaultValues() {
        setDefaultLoadValues();
        this.containerIDTextField.setText("Container 65");
        this.containerCurrentWeightTextField.setText("200");
        this.containerMaximumWeightTextField.setText("2000");
        this.containerLengthTextField.setText("3");
        this.containerWidthTextField.setText("2.5");
        this.containerHeightTextField.setText("2.5");
        this.containerAddressTextField.setText("");
        this.containerZipCodeTextField.setText("");
        this.containerCityTextField.setText("");
        this.containerCountryTextField.setText("");
    }

    /**
     * Sample values that pass every check in saveLoad, with both address displays emptied, since
     * new addresses have to be chosen.
     */
    private void setDefaultLoadValues() {
        this.loadIDTextField.setText("264335423");
        this.loadWeightTextField.setText("250");
        this.loadMaxTemperatureTextField.setText("75");
        this.loadMinTemperatureTextField.setText("0");
        this.loadStartDateTextField.setText("13-03-2011");
        this.loadOfficeOfDepartureTextField.setText("Holland Douans");
        this.loadHumidityTextField.setText("0");
        this.loadAirPressureTextField.setText("0");
        this.loadPackagingTextField.setText("Styrofoam");
        this.endDestinationAddressTextField.setText("");
        this.endDestinationZipCodeTextField.setText("");
        this.endDestinationCityTextField.setText("");
        this.endDestinationCountryTextField.setText("");
        this.startDestinationAddressTextField.setText("");
        this.startDestinationZipCodeTextField.setText("");
        this.startDestinationCityTextField.setText("");
        this.startDestinationCountryTextField.setText("");
    }

    /**
     * Copies every address that is set into its read-only fields; an address still null leaves its
     * fields as they are.
     */
    public void updateAdresss() {
        if(newEndAddress != null) {
            // Street, a space, then house number and append with no space, e.g. "aStreet", "135"
            // and "b" give "aStreet 135b".
            String address = newEndAddress.getAddress() + " " + newEndAddress.getHouseNumber() + newEndAddress.getAppendum();
            this.endDestinationAddressTextField.setText(address);
            this.endDestinationZipCodeTextField.setText(newEndAddress.getZipCode());
            this.endDestinationCityTextField.setText(newEndAddress.getCity());
            this.endDestinationCountryTextField.setText(newEndAddress.getCountry());
        }
        if(newStartAddress != null) {
            String address = newStartAddress.getAddress() + " " + newStartAddress.getHouseNumber() + newStartAddress.getAppendum();
            this.startDestinationAddressTextField.setText(address);
            this.startDestinationZipCodeTextField.setText(newStartAddress.getZipCode());
            this.startDestinationCityTextField.setText(newStartAddress.getCity());
            this.startDestinationCountryTextField.setText(newStartAddress.getCountry());
        }
        if(newContainerAddress != null) {
            String address = newContainerAddress.getAddress() + " " + newContainerAddress.getHouseNumber() + newContainerAddress.getAppendum();
            this.containerAddressTextField.setText(address);
            this.containerZipCodeTextField.setText(newContainerAddress.getZipCode());
            this.containerCityTextField.setText(newContainerAddress.getCity());
            this.containerCountryTextField.setText(newContainerAddress.getCountry());
        }
        // Puts the placeholders back so the next add-address panel does not start with the last
        // address typed.
        setNewAddressDefault();
    }

    /**
     * Placeholder values that fill all four required fields, so Save stores an address even when
     * nothing is typed.
     */
    public void setNewAddressDefault() {
        this.addDestinationAddressTextField.setText("aStreet");
        this.addDestinationHouseTextField.setText("135");
        this.addDestinationAppendumTextField.setText("b");
        this.addDestinationZipCodeTextField.setText("aZipcode");
        this.addDestinationCityTextField.setText("aCity");
        this.addDestinationCountryTextField.setText("aCountry");
    }

    public void printSize(String aString) {
        // Prints the frame and panel sizes and the panel count with the given tag, only while
        // debug is true.
        if(this.debug) {
            System.out.println(aString + " __ " + this.frame.getSize() + ", " + this.frame.getHeight());
            System.out.println(this.loadPanel.getSize() + ", " + this.addressPanel.getSize() + ", " + this.addressPanel.getSize() + ", " + this.containerPanel.getSize());
            System.out.println("Width = " + this.frameWidth + ", " + this.frameHeight);
            System.out.println("AmountOfPanels = " + this.amountOfPanels);
        }
    }

    // This method returns whether the String aString can be parsed as an int or not.
    public boolean isItAnInt(String aString) {
        try {
            // Integer.valueOf throws NumberFormatException on empty text, decimals, surrounding
            // spaces and values outside the int range, so each of those gives false.
            Integer.valueOf(aString);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    // This method returns whether the String aString can be parsed as a double or not.
    public boolean isItADouble(String aString) {
        try {
            // Double.valueOf trims surrounding spaces and accepts forms such as "1e3", which
            // counts as 1000.0, so these pass too.
            Double.valueOf(aString);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    // This method returns whether the String aDate can be parsed as a Date using the df DateFormat, or not.
    public boolean isItADate(String aDate) {
        try {
            // parse reads from the start of the text and ignores anything after a complete date;
            // text without a leading day, month and year fails.
            this.df.parse(aDate);
            return true;
        } catch (ParseException pe) {
            return false;
        }
    }
}
