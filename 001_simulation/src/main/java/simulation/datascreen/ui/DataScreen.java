/*
 * Builds a hidden Swing window with three columns: the containers of one simulation unit, the
 * chosen container's fields and its loads, and the chosen load's fields with its start and end
 * addresses. After construction, setSelf must run so that the panel enters the frame and the
 * listeners get their screen reference; showScreen then records which truck, train or warehouse is
 * shown and makes the frame visible. Two raw lists, containersList and loadList, hold the objects
 * behind the two JList models in the same order, so a selected row index is also an index into the
 * matching list. Selecting a container fills its fields, rebuilds the load list and selects load
 * 0, and that selection fills the load fields in turn. The add buttons pass the work, together
 * with this screen, to the Creator singleton.
 */
package simulation.datascreen.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import model.core.moveable.Moveable;

import simulation.buildings.Warehouse;
import simulation.datascreen.container.Address;
import simulation.datascreen.container.Load;
import simulation.datascreen.creator.Creator;
import simulation.units.SimulationMoveable;
import simulation.units.Train;
import simulation.units.Truck;

import view.EngineWindow;

/**
 * Is itself the content placed into the frame it builds; its three-column grid holds the container
 * column, the load column and the address column.
 */
public class DataScreen extends JPanel {

    /**
     * Content pane of frame; setSelf adds this panel to it, and the constructor does not.
     */
    private Container container;
    /**
     * Reference to this panel that the add-container listener and newLoad pass to the creator; it
     * stays null until setSelf runs.
     */
    private DataScreen screen;
    private JFrame frame;
    private JPanel leftPanel;
    private JPanel centerPanel;
    private JPanel rightPanel;

    /**
     * Container objects behind containerListModel, kept in the same order so that a row of
     * containerJList indexes this list; it is a raw List, so each read is cast.
     */
    private List containersList = new LinkedList();
    /**
     * Loads of the selected container, in the same order as loadListModel; updateTextFields
     * replaces it with a new list on every container selection.
     */
    private List loadList = new LinkedList();

    private Creator creator = Creator.getInstance();

    /**
     * Read by both list listeners on every selection event to set the add and remove buttons; only
     * the add-container button takes a new value from showScreen at once, the others on the next
     * selection.
     */
    public boolean canAddContainer = true;
    public boolean canAddLoad = true;
    /**
     * After showScreen at most one of these three is non-null, and addContainer stores a new
     * container in whichever one is set.
     */
    private Train train = null;
    private Truck truck = null;
    private Warehouse wareHouse = null;

    private JPanel containerListPanel = new JPanel();
    private JButton addContainerButton = new JButton("Add");
    private JButton removeContainerButton = new JButton("Remove");
    private JList containerJList;
    private JScrollPane containerListScrollPane;
    private DefaultListModel containerListModel = new DefaultListModel();

    private JPanel containerPanel = new JPanel();
    private JLabel containerIDLabel = new JLabel("Container ID", SwingConstants.RIGHT);
    private JTextField containerIDTextField = new JTextField();
    private JLabel containerCurrentWeightLabel = new JLabel("Current Weight", SwingConstants.RIGHT);
    private JTextField containerCurrentWeightTextField = new JTextField();
    private JLabel containerMaximumWeightLabel = new JLabel("Maximum Weight", SwingConstants.RIGHT);
    private JTextField containerMaximumWeightTextField = new JTextField();
    private JLabel containerDimensionsLabel = new JLabel("Dimensions", SwingConstants.RIGHT);
    private JTextField containerDimensionsTextField = new JTextField();
    private JLabel containerDestinationLabel = new JLabel("Destination", SwingConstants.RIGHT);
    private JLabel containerEmptyLabel = new JLabel("");
    private JLabel containerAddressLabel = new JLabel("Address", SwingConstants.RIGHT);
    private JTextField containerAddressTextField = new JTextField();
    private JLabel containerCityLabel = new JLabel("City", SwingConstants.RIGHT);
    private JTextField containerCityTextField = new JTextField();
    private JLabel containerZipCodeLabel = new JLabel("Zipcode", SwingConstants.RIGHT);
    private JTextField containerZipCodeTextField = new JTextField();
    private JLabel containerCountryLabel = new JLabel("Country", SwingConstants.RIGHT);
    private JTextField containerCountryTextField = new JTextField();

    private JPanel loadListPanel = new JPanel();
    private JButton addLoadButton = new JButton("Add");
    private JButton removeLoadButton = new JButton("Remove");
    private JList loadJList;
    private JScrollPane loadListScrollPane;
    private DefaultListModel loadListModel = new DefaultListModel();

    private JPanel loadPanel = new JPanel();
    private JLabel loadLabel = new JLabel("Load", SwingConstants.RIGHT);
    private JLabel loadEmptyLabel = new JLabel("");
    private JLabel loadIDLabel = new JLabel("Load ID", SwingConstants.RIGHT);
    private JTextField loadIDTextField = new JTextField();
    private JLabel loadWeightLabel = new JLabel("Weight", SwingConstants.RIGHT);
    private JTextField loadWeightTextField = new JTextField();
    private JLabel loadMaxTemperatureLabel = new JLabel("Maximum temperature", SwingConstants.RIGHT);
    private JTextField loadMaxTemperatureTextField = new JTextField();
    private JLabel loadMinTemperatureLabel = new JLabel("Minimum temperature", SwingConstants.RIGHT);
    private JTextField loadMinTemperatureTextField = new JTextField();
    private JLabel loadDangerCodeLabel = new JLabel("Dangercode", SwingConstants.RIGHT);
    private JTextField loadDangerCodeTextField = new JTextField();
    private JLabel loadStartDateLabel = new JLabel("Start date", SwingConstants.RIGHT);
    private JTextField loadStartDateTextField = new JTextField();
    private JLabel loadOfficeOfDepartureLabel = new JLabel("Office of departure", SwingConstants.RIGHT);
    private JTextField loadOfficeOfDepartureTextField = new JTextField();
    private JLabel loadHumidityLabel = new JLabel("Humidity", SwingConstants.RIGHT);
    private JTextField loadHumidityTextField = new JTextField();
    private JLabel loadAirPressureLabel = new JLabel("Airpressure", SwingConstants.RIGHT);
    private JTextField loadAirPressureTextField = new JTextField();
    private JLabel loadPackagingLabel = new JLabel("Package", SwingConstants.RIGHT);
    private JTextField loadPackagingTextField = new JTextField();

    private JPanel addressPanel = new JPanel();
    private JLabel startDestinationLabel = new JLabel("Starting address", SwingConstants.RIGHT);
    private JLabel startDestinationEmptyLabel = new JLabel("");
    private JLabel startDestinationAddressLabel = new JLabel("Address", SwingConstants.RIGHT);
    private JTextField startDestinationAddressTextField = new JTextField();
    private JLabel startDestinationCityLabel = new JLabel("City", SwingConstants.RIGHT);
    private JTextField startDestinationCityTextField = new JTextField();
    private JLabel startDestinationZipCodeLabel = new JLabel("Zipcode", SwingConstants.RIGHT);
    private JTextField startDestinationZipCodeTextField = new JTextField();
    private JLabel startDestinationCountryLabel = new JLabel("Country", SwingConstants.RIGHT);
    private JTextField startDestinationCountryTextField = new JTextField();

    private JLabel endDestinationLabel = new JLabel("Ending address", SwingConstants.RIGHT);
    private JLabel endDestinationEmptyLabel = new JLabel("");
    private JLabel endDestinationAddressLabel = new JLabel("Address", SwingConstants.RIGHT);
    private JTextField endDestinationAddressTextField = new JTextField();
    private JLabel endDestinationCityLabel = new JLabel("City", SwingConstants.RIGHT);
    private JTextField endDestinationCityTextField = new JTextField();
    private JLabel endDestinationZipCodeLabel = new JLabel("Zipcode", SwingConstants.RIGHT);
    private JTextField endDestinationZipCodeTextField = new JTextField();
    private JLabel endDestinationCountryLabel = new JLabel("Country", SwingConstants.RIGHT);
    private JTextField endDestinationCountryTextField = new JTextField();

    /**
     * Builds all three columns while the frame stays hidden. The setup calls may run in this order
     * because the container listener touches loadJList only on later events, after
     * setLoadListPanel has created it.
     */
    public DataScreen() {

        this.frame = new JFrame();
        this.frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        // From here on frame.getWidth() and getHeight() read back 1000 and 400, and every
        // preferred size below is derived from them.
        this.frame.setSize(1000, 400);
        this.frame.setTitle("Container Data Overview Screen");
        this.frame.setIgnoreRepaint(false);
        this.frame.setResizable(false);
        this.container = frame.getContentPane();

        this.leftPanel = new JPanel();
        this.centerPanel = new JPanel();
        this.rightPanel = new JPanel();

        // Side columns are a third of the width less 2, 331 by 360 (400 minus 400/10); the center
        // column takes the full 333.
        this.leftPanel.setPreferredSize(new Dimension(frame.getWidth() / 3 - 2, frame.getHeight() - frame.getHeight() / 10));
        this.centerPanel.setPreferredSize(new Dimension(frame.getWidth() / 3, frame.getHeight() - frame.getHeight() / 10));
        this.rightPanel.setPreferredSize(new Dimension(frame.getWidth() / 3 - 2, frame.getHeight() - frame.getHeight() / 10));

        setContainerListPanel();
        setInfoPanel();
        setLoadListPanel();
        setMiddlePanel();
        setAddressPanel();

        // Added after setContainerListPanel put the list panel into leftPanel, so the container
        // fields sit below the container list.
        this.leftPanel.add(containerPanel);
        this.centerPanel.add(loadPanel);

        // 313 by 93 pixels (400/3 = 133, less 40), the same height as the list scroll panes, so
        // the address fields line up with the container and load fields in the other columns.
        JPanel addressFiller = new JPanel();
        addressFiller.setPreferredSize(new Dimension(frame.getWidth() / 3 - 20, frame.getHeight() / 3 - frame.getHeight() / 10));
        this.rightPanel.add(addressFiller);
        this.rightPanel.add(addressPanel);

        // Zero rows lets GridLayout add rows as needed for three columns; the three panels added
        // below fill exactly one row.
        this.setLayout(new GridLayout(0, 3));
        this.add(leftPanel);
        this.add(centerPanel);
        this.add(rightPanel);

        // Stays hidden until showScreen.
        this.frame.setVisible(false);
    }

    /**
     * Shows screen when simulation has started
     * @param canAddContainer boolean: if containers can be added or not
     * @param canAddLoad boolean: if loads can be added or not
     * @param type int which indicates what type of unit is loaded (1 truck, 2 train, 3 warehouse)
     * @param object object which contains information about the type of unit, representing the type as his own type
     */
    public void showScreen(boolean canAddContainer, boolean canAddLoad, int type, Object object) {
        // Stored for the list listeners; only the add-container button is updated here, while the
        // remove and load buttons follow on the next selection event.
        this.canAddContainer = canAddContainer;
        this.canAddLoad = canAddLoad;
        this.addContainerButton.setEnabled(canAddContainer);
        // All three are reset first so that a unit from an earlier call cannot linger;
        // addContainer checks truck, then train, then warehouse, and the first non-null one would
        // win.
        this.train = null;
        this.wareHouse = null;
        this.truck = null;

        // An object whose class differs from the one the type code names fails the cast with a
        // ClassCastException; any code other than 1 to 3 leaves all three null.
        switch(type){
            case 1: this.truck = (Truck) object; break;
            case 2: this.train = (Train) object; break;
            case 3: this.wareHouse = (Warehouse) object; break;
            default: break;
        }
        // The lists are not touched here, so the containers already shown stay until clearAll
        // runs.
        this.frame.setVisible(true);
    }

    /**
     * Sets itself so actionListeners can use this instance
     */
    public void setSelf() {
        // Must run before showScreen: adding the panel to the content pane is what puts it into
        // the frame, and screen is what the creator receives from the add-container button and
        // newLoad.
        this.screen = this;
        this.container.add(this);
    }

    /**
     * Setup GUI for containerList
     */
    private void setContainerListPanel(){

        // BorderLayout with a 5-pixel horizontal gap between the button column and the list.
        this.containerListPanel.setLayout(new BorderLayout(5, 0));
        containerJList = new JList(containerListModel);
        containerJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        containerJList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The flags are reapplied on every event, including events where the selection is
                // still adjusting, so the buttons follow whatever showScreen last set.
                addContainerButton.setEnabled(canAddContainer);
                removeContainerButton.setEnabled(canAddContainer);
                addLoadButton.setEnabled(canAddLoad);
                removeLoadButton.setEnabled(canAddLoad);
                if (!removeContainerButton.isEnabled()) removeContainerButton.setEnabled(canAddContainer);
                if (!addLoadButton.isEnabled()) addLoadButton.setEnabled(canAddLoad);
                // Field updates wait for the final event of a change; load fields are cleared
                // first, so a deselection (index -1) leaves them empty instead of showing the
                // previous load.
                if(!e.getValueIsAdjusting()){
                    clearLoadTextFields();
                    if(canAddContainer) addLoadButton.setEnabled(canAddLoad);

                    if(containerJList.getSelectedIndex() != -1) {
                        // The row index is valid in containersList because every method here that
                        // changes that list then rebuilds the model from it in order;
                        // updateTextFields also rebuilds loadList and the load model.
                        updateTextFields((simulation.datascreen.container.Container) containersList.get(containerJList.getSelectedIndex()));
                        // Selecting the first load fills the load fields at once. If the container
                        // has no loads, index 0 does not exist and nothing is selected. With no
                        // container selected the load list may still show the old loads, so it is
                        // left alone.
                        loadJList.setSelectedIndex(0);
                    }
                }
            }
        });
        containerListScrollPane = new JScrollPane(containerJList);
        // 233 by 93 pixels: a third of the width less 100 for the buttons, and a third of the
        // height less a tenth (133 - 40).
        containerListScrollPane.setPreferredSize(new Dimension(frame.getWidth() / 3 - 100, frame.getHeight() / 3 - frame.getHeight() / 10));
        this.containerListPanel.add(containerListScrollPane, BorderLayout.CENTER);

        JPanel containerButtonPanel = new JPanel();
        containerButtonPanel.setLayout(new BorderLayout());
        // 83 pixels wide, a twelfth of the frame width; Add sits at the top of this column and
        // Remove at the bottom.
        containerButtonPanel.setPreferredSize(new Dimension(frame.getWidth() / 12, frame.getHeight() / 3 - frame.getHeight() / 10));
        containerButtonPanel.add(this.addContainerButton, BorderLayout.PAGE_START);
        containerButtonPanel.add(this.removeContainerButton, BorderLayout.PAGE_END);
        // Disabled until the first container selection, when the listener enables it from
        // canAddContainer.
        removeContainerButton.setEnabled(false);
        this.removeContainerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no selected row nothing is removed.
                int indexAt = containerJList.getSelectedIndex();
                if(indexAt<0) return;
                simulation.datascreen.container.Container tempContainer = (simulation.datascreen.container.Container) containersList.get(indexAt);
                // The container is removed from every unit currently selected in the game, not
                // from the unit passed to showScreen.
                LinkedList<Moveable> selecteds = EngineWindow.getInstance().getGame().getSelectedUnits();
                for(Moveable selected : selecteds){
                    if(selected instanceof SimulationMoveable){
                        SimulationMoveable tempMoveable = (SimulationMoveable) selected;
                        // Each unit's containers are taken out of containersList, and the list
                        // read before removeContainer is appended back afterwards; entries not in
                        // that list keep their order ahead of it.
                        LinkedList<simulation.datascreen.container.Container> tempContainerList =  tempMoveable.getContainers();
                        containersList.removeAll(tempContainerList);
                        tempMoveable.removeContainer(tempContainer);
                        containersList.addAll(tempContainerList);
                    }
                }
                // The removed container's loads go with it, so loadList is emptied before both
                // models are rebuilt; rebuilding the container model also clears its selection.
                loadList.clear();
                clearAllTextFields();
                refreshAll();
                // Picks the row to select next, which refills the fields through the listener.
                // With three containers, removing row 2 leaves two and 3 > 2, so row 0 is
                // selected; removing row 1 leaves two and 2 > 2 fails, so row 1, now holding the
                // container that followed, is selected.
                if(indexAt+1 > containersList.size()){
                    containerJList.setSelectedIndex(0);
                }else if(containersList.size()>=1){
                    containerJList.setSelectedIndex(indexAt);
                }else if(containersList.size()<1) {
                    loadListModel.removeAllElements();
                }
            }
        });

        this.addContainerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The creator receives this screen, which is null if setSelf has not run.
                creator.newContainer(screen);
            }
        });

        this.containerListPanel.add(containerButtonPanel, BorderLayout.LINE_START);
        containerButtonPanel.setBackground(leftPanel.getBackground());
        this.containerListPanel.setBackground(leftPanel.getBackground());
        this.leftPanel.add(containerListPanel);
    }

    /**
     * Sets up GUI for containerinfo
     */
    private void setInfoPanel(){
        // Label and field pairs in two columns with a 5-pixel gap; zero rows lets the grid grow to
        // the nine rows added below.
        containerPanel.setLayout(new GridLayout(0, 2, 5, 0));
        // 313 by 256 pixels: two thirds of the height (133 times 2) less 10.
        containerPanel.setPreferredSize(new Dimension(frame.getWidth() / 3 - 20, frame.getHeight() / 3 * 2 - 10));

        containerPanel.add(containerIDLabel);
        containerPanel.add(containerIDTextField);
        // These fields only display data, so each one is read-only.
        containerIDTextField.setEditable(false);

        containerPanel.add(containerCurrentWeightLabel);
        containerPanel.add(containerCurrentWeightTextField);
        containerCurrentWeightTextField.setEditable(false);

        containerPanel.add(containerMaximumWeightLabel);
        containerPanel.add(containerMaximumWeightTextField);
        containerMaximumWeightTextField.setEditable(false);

        containerPanel.add(containerDimensionsLabel);
        containerPanel.add(containerDimensionsTextField);
        containerDimensionsTextField.setEditable(false);

        containerPanel.add(containerDestinationLabel);
        // A blank cell beside the Destination heading keeps the following labels in the left
        // column.
        containerPanel.add(containerEmptyLabel);

        containerPanel.add(containerAddressLabel);
        containerPanel.add(containerAddressTextField);
        containerAddressTextField.setEditable(false);

        containerPanel.add(containerCityLabel);
        containerPanel.add(containerCityTextField);
        containerCityTextField.setEditable(false);

        containerPanel.add(containerZipCodeLabel);
        containerPanel.add(containerZipCodeTextField);
        containerZipCodeTextField.setEditable(false);

        containerPanel.add(containerCountryLabel);
        containerPanel.add(containerCountryTextField);
        containerCountryTextField.setEditable(false);

    }

    /**
     * Setup GUI for loadList
     */
    private void setLoadListPanel(){
        // Same layout as the container list, with a 5-pixel gap between the list and its buttons.
        this.loadListPanel.setLayout(new BorderLayout(5, 0));
        loadJList = new JList(loadListModel);
        loadJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        loadJList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Same button refresh as the container listener, again run on every event,
                // including adjusting ones.
                removeContainerButton.setEnabled(canAddContainer);
                removeLoadButton.setEnabled(canAddLoad);
                addContainerButton.setEnabled(canAddContainer);
                addLoadButton.setEnabled(canAddLoad);

                if (!removeLoadButton.isEnabled()) removeLoadButton.setEnabled(canAddLoad);

                // The index maps into loadList because updateTextFields fills loadList and
                // loadListModel together in the same order.
                if(!e.getValueIsAdjusting() && loadJList.getSelectedIndex() != -1) {
                    updateLoadFields((Load) loadList.get(loadJList.getSelectedIndex()));
                }
            }
        });
        loadListScrollPane = new JScrollPane(loadJList);
        loadListScrollPane.setPreferredSize(new Dimension(frame.getWidth() / 3 - 100, frame.getHeight() / 3 - frame.getHeight() / 10));
        this.loadListPanel.add(loadListScrollPane, BorderLayout.CENTER);

        JPanel loadButtonPanel = new JPanel();
        loadButtonPanel.setLayout(new BorderLayout());
        loadButtonPanel.setPreferredSize(new Dimension(frame.getWidth() / 12, frame.getHeight() / 3 - frame.getHeight() / 10));

        this.addLoadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                newLoad();
            }
        });

        this.removeLoadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeLoad();
            }
        });

        // Both start disabled; a container selection enables them from canAddLoad.
        this.removeLoadButton.setEnabled(false);
        this.addLoadButton.setEnabled(false);

        loadButtonPanel.add(this.addLoadButton, BorderLayout.PAGE_START);
        loadButtonPanel.add(this.removeLoadButton, BorderLayout.PAGE_END);

        // The buttons go to the right of the load list, while the container list has its buttons
        // on the left.
        this.loadListPanel.add(loadButtonPanel, BorderLayout.LINE_END);
        this.loadListPanel.setBackground(centerPanel.getBackground());
        loadButtonPanel.setBackground(centerPanel.getBackground());
        this.centerPanel.add(this.loadListPanel);
    }

    /**
     * Sets up GUI for loadinfo
     */
    private void setMiddlePanel(){
        loadPanel.setLayout(new GridLayout(0, 2, 5, 0));
        // Same 313 by 256 size as the container field panel, so the two columns line up.
        loadPanel.setPreferredSize(new Dimension(frame.getWidth() / 3 - 20, frame.getHeight() / 3 * 2 - 10));

        loadPanel.add(loadLabel);
        // A blank cell beside the Load heading keeps the label-to-field pairing of the grid.
        loadPanel.add(loadEmptyLabel);

        loadPanel.add(loadIDLabel);
        loadPanel.add(loadIDTextField);
        loadIDTextField.setEditable(false);

        loadPanel.add(loadWeightLabel);
        loadPanel.add(loadWeightTextField);
        loadWeightTextField.setEditable(false);

        loadPanel.add(loadMaxTemperatureLabel);
        loadPanel.add(loadMaxTemperatureTextField);
        loadMaxTemperatureTextField.setEditable(false);

        loadPanel.add(loadMinTemperatureLabel);
        loadPanel.add(loadMinTemperatureTextField);
        loadMinTemperatureTextField.setEditable(false);

        loadPanel.add(loadDangerCodeLabel);
        loadPanel.add(loadDangerCodeTextField);
        loadDangerCodeTextField.setEditable(false);

        loadPanel.add(loadStartDateLabel);
        loadPanel.add(loadStartDateTextField);
        loadStartDateTextField.setEditable(false);

        loadPanel.add(loadOfficeOfDepartureLabel);
        loadPanel.add(loadOfficeOfDepartureTextField);
        loadOfficeOfDepartureTextField.setEditable(false);

        loadPanel.add(loadHumidityLabel);
        loadPanel.add(loadHumidityTextField);
        loadHumidityTextField.setEditable(false);

        loadPanel.add(loadAirPressureLabel);
        loadPanel.add(loadAirPressureTextField);
        loadAirPressureTextField.setEditable(false);

        loadPanel.add(loadPackagingLabel);
        loadPanel.add(loadPackagingTextField);
        loadPackagingTextField.setEditable(false);
    }

    /**
     * Sets up GUI for the start and end addresses of a load
     */
    private void setAddressPanel(){
        // Holds the start and end addresses of the selected load, which updateLoadFields fills;
        // same 313 by 256 size as the other field panels.
        addressPanel.setLayout(new GridLayout(0, 2, 5, 0));
        addressPanel.setPreferredSize(new Dimension(frame.getWidth() / 3 - 20, frame.getHeight() / 3 * 2 - 10));

        addressPanel.add(startDestinationLabel);
        // A blank cell beside the heading keeps the grid aligned, as for the ending address below.
        addressPanel.add(startDestinationEmptyLabel);

        addressPanel.add(startDestinationAddressLabel);
        addressPanel.add(startDestinationAddressTextField);
        startDestinationAddressTextField.setEditable(false);

        addressPanel.add(startDestinationCityLabel);
        addressPanel.add(startDestinationCityTextField);
        startDestinationCityTextField.setEditable(false);

        addressPanel.add(startDestinationZipCodeLabel);
        addressPanel.add(startDestinationZipCodeTextField);
        startDestinationZipCodeTextField.setEditable(false);

        addressPanel.add(startDestinationCountryLabel);
        addressPanel.add(startDestinationCountryTextField);
        startDestinationCountryTextField.setEditable(false);

        addressPanel.add(endDestinationLabel);
        addressPanel.add(endDestinationEmptyLabel);

        addressPanel.add(endDestinationAddressLabel);
        addressPanel.add(endDestinationAddressTextField);
        endDestinationAddressTextField.setEditable(false);

        addressPanel.add(endDestinationCityLabel);
        addressPanel.add(endDestinationCityTextField);
        endDestinationCityTextField.setEditable(false);

        addressPanel.add(endDestinationZipCodeLabel);
        addressPanel.add(endDestinationZipCodeTextField);
        endDestinationZipCodeTextField.setEditable(false);

        addressPanel.add(endDestinationCountryLabel);
        addressPanel.add(endDestinationCountryTextField);
        endDestinationCountryTextField.setEditable(false);

    }

    /**
     * Method that adds containers to a list of containers for the containerList pane
     * @param objects Lists of containers
     */
    public void addContainers(List objects){
        // The new containers are appended to whatever the list already holds; clearAll must be
        // called first to show only one unit's containers. One already listed is not added again,
        // so the list stays in step with the model, which skips it too.
        for(Object object : objects){
            // contains compares with equals, so two containers that are equal by equals count as
            // one entry.
            if(!containersList.contains(object)) containersList.add(object);
        }
        // Both models are emptied and the container model is rebuilt in containersList order;
        // emptying it also clears the selection, so the listener only clears the load fields and
        // nothing is selected afterwards.
        containerListModel.removeAllElements();
        loadListModel.removeAllElements();
        updateContainerList();
    }

    /**
     * Method that adds a single container to a container list for the containerList pane
     * @param object Object that represents a container
     */
    public void addContainer(Object object){
        // Only the unit chosen by the last showScreen receives the container; with none set the
        // container is not stored anywhere and only the list sync below runs.
        if(truck != null){
            truck.addContainer((simulation.datascreen.container.Container) object);
            // The unit's whole container list is handed on, not just the new container;
            // addContainers skips the ones already shown.
            addContainers(truck.getContainers());
        }else if(train != null){
            train.addContainer((simulation.datascreen.container.Container) object);
            addContainers(train.getContainers());
        }else if(wareHouse != null){
            wareHouse.addContainer((simulation.datascreen.container.Container) object);
            addContainers(wareHouse.getContainers());
        }

        // Appends any element of containersList that is missing from the model; after
        // addContainers none is missing.
        updateContainerList();
    }

    /**
     * Method which asks the creator to create a load for the selected container
     */
    public void newLoad(){
        int indexAt = containerJList.getSelectedIndex();
        // The add-load button stays enabled after the selection is cleared, so a press with no
        // container selected does nothing.
        if(indexAt<0) return;
        simulation.datascreen.container.Container tempContainer = (simulation.datascreen.container.Container) containersList.get(indexAt);
        // Passes the container, this screen and the container's row index to the creator
        // singleton; the screen is null if setSelf has not run.
        creator.newLoad(tempContainer, screen, indexAt);
    }

    /**
     * Method that removes a selected load from the selected container
     */
    public void removeLoad(){
        int indexAt = loadJList.getSelectedIndex();
        // With no load selected nothing is removed.
        if(indexAt<0) return;
        // A container must still be selected here, since get(-1) on the list would throw
        // IndexOutOfBoundsException.
        int containerIndex = containerJList.getSelectedIndex();
        simulation.datascreen.container.Container tempContainer = (simulation.datascreen.container.Container) containersList.get(containerIndex);
        Load tempLoad = (Load) this.loadList.get(indexAt);
        // The load is removed from the container itself; loadList holds only the references copied
        // out of it by updateTextFields.
        tempContainer.removeLoad(tempLoad);
        clearLoadTextFields();
        // loadList is emptied and refreshAll rebuilds the load model from it, so the load list
        // shows nothing until a container selection runs updateTextFields again.
        loadList.clear();
        refreshAll();
        if(indexAt>loadList.size()){
            loadJList.setSelectedIndex(0);
        }else{
            loadJList.setSelectedIndex(indexAt);
        }
    }

    /**
     * Method which handles adding a container object to a JListModel
     */
    private void updateContainerList(){
        // Appends only objects not yet in the model, which keeps the order matching when
        // containersList has only grown at its end.
        for(Object object : containersList){
            if(!containerListModel.contains(object)) containerListModel.addElement(object);
        }
    }

    /**
     * Method which refreshes all JListModels and selects the given container index
     */
    public void refreshAll(int indexAt){
        // The rebuild clears the selection; selecting indexAt then runs the container listener,
        // which refills the container fields and the load list and selects load 0. JList ignores
        // an index at or past the model size.
        refreshAll();
        containerJList.setSelectedIndex(indexAt);
    }

    /**
     * Methodes which refreshes all JListModels
     */
    public void refreshAll(){

        // Containers first, then loads from loadList as it stands at that moment.
        refreshContainers();
        refreshLoads();
    }

    /**
     * Method which clears all listModels
     */
    public void clearAll(){
        // The add-container button stays disabled until the next showScreen; loadList is not
        // emptied here, only the load model and the fields.
        addContainerButton.setEnabled(false);
        containersList.clear();
        refreshContainers();
        clearLoads();
        clearAllTextFields();
    }

    /**
     * Method which refreshes containerJListModel
     */
    public void refreshContainers(){
        // JList.removeAll removes child components; emptying the model is what clears the rows,
        // which are then rebuilt in containersList order so that the indexes match.
        containerJList.removeAll();
        containerListModel.removeAllElements();

        for(Object object : containersList){
            containerListModel.addElement(object);
        }
    }

    /**
     * Method which refreshes loadJListModels
     */
    public void refreshLoads(){
        // Rebuilt from loadList in order, so a load row index is a loadList index.
        clearLoads();
        for(Object object : loadList){
            loadListModel.addElement(object);
        }
    }

    /**
     * Method which clears loadJListModel
     */
    public void clearLoads(){
        loadJList.removeAll();
        loadListModel.removeAllElements();
    }

    /**
     * Updates load information based on selected index
     * @param load Load from which information is extracted
     */
    public void updateLoadFields(Load load){

        loadIDTextField.setText(String.valueOf(load.getLoadID()));
        loadWeightTextField.setText(String.valueOf(load.getWeight()));
        loadMaxTemperatureTextField.setText(String.valueOf(load.getMaximumTemperature()));
        loadMinTemperatureTextField.setText(String.valueOf(load.getMinimumTemperature()));
        loadDangerCodeTextField.setText(String.valueOf(load.getCode()));
        loadStartDateTextField.setText(String.valueOf(load.getStartDate()));
        loadOfficeOfDepartureTextField.setText(load.getOfficeOfDeparture());
        loadHumidityTextField.setText(String.valueOf(load.getHumidity()));
        loadAirPressureTextField.setText(String.valueOf(load.getAirPressure()));

        // Each load must carry both a start and an end address, since both are dereferenced
        // without a check.
        Address startAddress = load.getStartDestination();
        Address endAddress = load.getEndDestination();

        // Street, a space, then house number and appendum run together: Dock, 12 and B give "Dock
        // 12B".
        startDestinationAddressTextField.setText(startAddress.getAddress() + " " + startAddress.getHouseNumber() + startAddress.getAppendum());
        startDestinationCityTextField.setText(startAddress.getCity());
        startDestinationZipCodeTextField.setText(startAddress.getZipCode());
        startDestinationCountryTextField.setText(startAddress.getCountry());

        endDestinationAddressTextField.setText(endAddress.getAddress() + " " + endAddress.getHouseNumber() + endAddress.getAppendum());
        endDestinationCityTextField.setText(endAddress.getCity());
        endDestinationZipCodeTextField.setText(endAddress.getZipCode());
        endDestinationCountryTextField.setText(endAddress.getCountry());
        loadPackagingTextField.setText(load.getPackaging());
    }

    /**
     * Method which clears all textfields in GUI
     */
    public void clearAllTextFields(){
        // Container fields first, then load and address fields; the lists and the models stay as
        // they are.
        clearContainerTextFields();
        clearLoadTextFields();
    }

    /**
     * Method which clears containerTextFields
     */
    public void clearContainerTextFields(){

        containerIDTextField.setText("");
        containerCurrentWeightTextField.setText("");
        containerMaximumWeightTextField.setText("");
        containerDimensionsTextField.setText("");
        containerAddressTextField.setText("");
        containerCityTextField.setText("");
        containerZipCodeTextField.setText("");
        containerCountryTextField.setText("");
    }

    /**
     * Method which clears loadTextFields
     */
    public void clearLoadTextFields(){
        // This also clears both address blocks in the right column, since they belong to the
        // selected load.
        loadIDTextField.setText("");
        loadWeightTextField.setText("");

        loadMaxTemperatureTextField.setText("");
        loadMinTemperatureTextField.setText("");
        loadDangerCodeTextField.setText("");
        loadStartDateTextField.setText("");
        loadOfficeOfDepartureTextField.setText("");
        loadHumidityTextField.setText("");
        loadAirPressureTextField.setText("");
        loadPackagingTextField.setText("");

        startDestinationAddressTextField.setText("");
        startDestinationZipCodeTextField.setText("");
        startDestinationCityTextField.setText("");
        startDestinationCountryTextField.setText("");

        endDestinationAddressTextField.setText("");
        endDestinationZipCodeTextField.setText("");
        endDestinationCityTextField.setText("");
        endDestinationCountryTextField.setText("");
    }

    /**
     * Methode which updates textfields for containers
     * @param container container which contains information which is used to update the textfields
     */
    public void updateTextFields(simulation.datascreen.container.Container container) {
        // Destination and dimensions are dereferenced without a check, so the container must have
        // both.
        Address containerDestination = container.getDestination();
        LinkedList<Load> loads = container.getLoads();

        // The ID field shows the container's toString text, the same text the list row shows
        // through JList's default renderer.
        containerIDTextField.setText(container.toString());
        containerCurrentWeightTextField.setText(String.valueOf(container.getCurrentWeight()));
        containerMaximumWeightTextField.setText(String.valueOf(container.getMaximumWeight()));
        containerDimensionsTextField.setText(container.getDimensions().toString());

        String address = containerDestination.getAddress() + " " + containerDestination.getHouseNumber() + containerDestination.getAppendum();
        containerAddressTextField.setText(address);
        containerCityTextField.setText(containerDestination.getCity());
        containerZipCodeTextField.setText(containerDestination.getZipCode());
        containerCountryTextField.setText(containerDestination.getCountry());

        // A new list object replaces the old one, so a reference taken earlier through getLoadList
        // no longer follows this screen; the list and the model are filled together in the
        // container's order.
        loadList = new LinkedList();
        loadListModel.removeAllElements();
        for(Load load : loads){
            loadList.add(load);
            loadListModel.addElement(load);
        }
    }

    /**
     * Returns the field itself, not a copy; changes made through it appear in the list only after
     * a refresh call.
     */
    public List getContainersList(){
        return this.containersList;
    }

    /**
     * Returns the current loadList object, which updateTextFields replaces on every container
     * selection.
     */
    public List getLoadList(){
        return this.loadList;
    }
}
