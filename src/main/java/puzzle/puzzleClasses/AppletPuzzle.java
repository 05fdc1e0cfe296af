/*
 * Runs a puzzle applet that shows a flat 2D tile puzzle (Puzzle2D) beside a 3D view (Puzzle3D) of
 * the same tiles laid on a rectangle, cylinder, torus, Moebius strip or Klein bottle. init starts
 * a thread whose run method reads the applet parameters, picks one of four layout modes, builds a
 * mirrored pair of toolbars and menus, and places the panels. Nearly all state is static and
 * shared with Puzzle2D and Puzzle3D. Tile placement passes between Puzzle2D.Placas, distCores and
 * Puzzle3D.distCores, and grid size passes from the text fields through valorM/valorN into
 * Puzzle3D.valorM/valorN. The listener methods keep the left and right copies of each control in
 * step, then rebuild or repaint both views.
 */
package puzzle.puzzleClasses;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

import jv.geom.PgElementSet;
import jv.object.PsConfig;
import jv.object.PsMainFrame;
import jv.object.PsPanel;
import jv.vecmath.PdVector;
import jv.viewer.PvViewer;

/**
 * Acts as the applet, as the listener for all of its own controls, and as the Runnable that init
 * hands to a background thread. Its widgets live in static fields so that the static helper
 * methods below can reach them without an instance.
 */
public class AppletPuzzle extends Applet implements ActionListener, ItemListener, KeyListener, MouseListener, Runnable
 {

	private static final long serialVersionUID = 1L;
	/**
	 * Only main assigns it, before init runs, so inside a browser it is still null when run passes
	 * it to PvViewer.
	 */
	public static Frame    m_frame =null; // Outer Viewer frame
   protected PvViewer     m_viewer;      // Viewer panel
   /**
    * Both are filled by URLWindow and codeWindow at the start of run, before anything reads them;
    * appletContext is handed to the solution buttons, the help menus and PedeImg, and ImgURL holds
    * the applet's code base.
    */
   public static AppletContext appletContext;
   public static URL ImgURL;

/**
 * The single 3D project registered with the viewer, which both toolbars drive; puzzle_2 holds one
 * 2D panel per toolbar, index 0 on the left and 1 on the right.
 */
static Puzzle3D puzzle3D;
static Puzzle2D[] puzzle_2= new Puzzle2D[2];
/**
 * Set to 2 in run, and every per-toolbar array below is sized by it; several handlers still branch
 * on it.
 */
static int numPuzzles;
static int numSize= 300; // lado da imagem gerada (números, pontos, setas)
/**
 * FileList holds the image-menu labels in this order: Resto built-in names, then NFiles names read
 * from the IMG0, IMG1, ... parameters, then the user-image entry last.
 */
static String[] FileList;
static int NFiles, Resto;
/**
 * Each is built in run as "../" plus the OTHERDIR or IMAGEDIR parameter plus "/".
 */
static String OtherDir, ImageDir;


static ButtonGroup[] radioBG;
static JRadioButtonMenuItem[] Rect;
static JRadioButtonMenuItem[] Cil;
static JRadioButtonMenuItem[] Tor;
static JRadioButtonMenuItem[] Moeb;
static JRadioButtonMenuItem[] Klein;

String[] CBs= {"Rect", "Cil", "Tor", "Moeb", "Klein"};

/**
 * Image menu items indexed as [toolbar][FileList index]; actionPerformed gives both rows the same
 * selection.
 */
static JRadioButtonMenuItem[][] TodasImg;

static JRadioButtonMenuItem[] luzes;
/**
 * Set true whenever either highlight item changes, and false at start and on reset.
 */
static boolean Luzes;

/**
 * Column fields (mText) and row fields (nText), one of each per toolbar. valorM and valorN keep
 * the last accepted values as text and are written back into a field that is left empty.
 */
static JTextField[] nText, mText;
JPanel[] TextM, TextN;
static String valorM, valorN;
/**
 * Text of the image item last chosen in actionPerformed; the reset button sets it back to item 0.
 */
static String selected;

static JToggleButton[] animar; 
static JButton[] reset, pick;
/**
 * Set true by the reset button and never cleared in this class.
 */
static boolean Reset;

static Ajuda[] help2;

/**
 * Solution button of the left toolbar (BotSol) and of the right toolbar (BotSolDir).
 */
static BotSolucao BotSol;
static BotSolucaoDir BotSolDir;

/**
 * Screen positions of the left and right images. run replaces both arrays according to the layout
 * mode, so these initial values hold only until run starts.
 */
static int[] localImgEsq= {10, 105};
static int[] localImgDir= {510+localImgEsq[0], localImgEsq[1]};

static JMenu[] Mbaralha1, ImgMenu, SupMenu;

static JMenu[] outros;
static JMenu[] menuOpcoes;
/**
 * Index of the toolbar whose options menu was clicked last (see mouseClicked). itemStateChanged
 * starts its search here, and the rolling handler opens this toolbar's menus.
 */
static int menuS= 0;
static JCheckBoxMenuItem[] cbEnrolar;
static JMenuItem[] iniEnrolar, fimEnrolar; 
static JMenu[] colagem;
/**
 * After run this names the same array as Puzzle2D.Placas. The sync methods copy it into
 * Puzzle3D.distCores, and its element 0 chooses the camera direction when animation starts.
 */
static int[][] distCores;

static Random aleatorio;

static BufferedImage[] BImg;

static PsPanel painelCentral;
static boolean inicio= false;
/**
 * Set true when the surface changes to anything but the cylinder, and false on reset.
 */
static boolean mudouObjecto;

public fileActionListener fal;

/**
 * While true, the last image item is wired to fal instead of to this class, so PedeImg in
 * actionPerformed is reached only when it is false.
 */
static boolean darImg= true;

/**
 * Chosen from the layout mode in run. panelHeight is 145 by default, 400 in simple mode and 270 in
 * either full-screen mode.
 */
static int MaxW, MaxH, panelHeight;

    /**
     * Returns at once and leaves all construction to run on a new normal-priority thread, so paint
     * can show its loading text while the viewer and widgets are built.
     */
    public void init() {
    	  Thread thread = new Thread( this, "JavaView: inititialize applet" );
          thread.setPriority(Thread.NORM_PRIORITY);
          thread.start();
    }

	/**
	 * These are defaults only; run overwrites all four from applet parameters.
	 */
	static boolean simples= false, prismas= false, ecranTodo= true, ecranNaoTodo= false;
	static int nImgEscolhida=0;

    /**
     * Builds everything in a fixed order: viewer, applet context, parameters, layout mode and
     * sizes, the 3D project, the file list, helpers and 2D panels, the first colouring, both
     * toolbars, the central layout, and last the viewer start. Later steps read fields set by
     * earlier ones.
     */
    public void run()
    {	m_viewer= new PvViewer( this, m_frame );
	    URLWindow( this.getAppletContext() );
	    codeWindow( this.getCodeBase() );
 
        UIManager.put( "Menu.Background",Color.red);
        UIManager.put( "MenuItem.Background",Color.red);
 
        valorM= "4";
        valorN= "4";
        
        mudouObjecto= false;
        nImgEscolhida=0;
        
	    // Each layout flag comes from Metodos.stringToBool applied to the parameter of the same
	    // name.
	    simples= Metodos.stringToBool(getParameter("simples"));
	    prismas= Metodos.stringToBool(getParameter("prismas"));
	    ecranTodo= Metodos.stringToBool(getParameter("ecranTodo"));
	    ecranNaoTodo= Metodos.stringToBool(getParameter("ecranNaoTodo"));	    

	    // NIMAGES tells how many IMGn parameters are read into FileList further down.
	    NFiles= Metodos.StringToInt(getParameter("NIMAGES"));
	    
	    // If none of the four layout flags is set, the applet falls back to the simple layout.
	    if (!simples && !prismas && (!ecranTodo && !ecranNaoTodo))
	    		simples= true;
	    
	    // Both full-screen modes use a 25-pixel left margin and put the right image 1020 pixels
	    // further right; other modes use 10 and 510. For example, the right image lands at x = 25
	    // + 1020 = 1045 in full screen and at x = 10 + 510 = 520 otherwise.
	    if (ecranNaoTodo) {
	    		int[] localImgEsqC= {25,105};
	    		localImgEsq= localImgEsqC;
	    		int[] localImgDirC= {1020+localImgEsq[0], localImgEsq[1]};
	    		localImgDir= localImgDirC;
	    }
	    else if (ecranTodo || ecranNaoTodo) {
	    		int[] localImgEsqC= {25,105};
	    		localImgEsq= localImgEsqC;
	    		int[] localImgDirC= {1020+localImgEsq[0], localImgEsq[1]};
	    		localImgDir= localImgDirC;
	    }
	    else {
	    		int[] localImgEsqC= {10,105};
	    		localImgEsq= localImgEsqC;
	    		int[] localImgDirC= {510+localImgEsq[0], localImgEsq[1]};
	    		localImgDir= localImgDirC;
	    }
	    
	    // altura do painel
	    panelHeight= 400-255;
	    // The flags are tested in this order, so simples wins if several are set; prismas matches
	    // no branch and keeps 400 - 255 = 145.
	    if (simples)	
	    		panelHeight= 400;
	    else if (ecranTodo)
	    		panelHeight= 400-130;
	    else if (ecranNaoTodo)
	    		panelHeight= 400-130;//=270
	    
	    numPuzzles= 2;
	    
	    // Maximum sizes per mode. Only prismas also shrinks numSize, to MaxW - 6 = 154.
	    if (simples) {
		    MaxW= 506;
		    MaxH= 650;
	    }
	    else if (prismas) {
		    MaxW= 160;
		    MaxH= 700;
		    numSize= MaxW-6;
	    }
	    else if (ecranTodo) {
		    MaxW= 300;
		    MaxH= 700;
	    }
	    else {
		    MaxW= 300;
		    MaxH= 660;
	    	}

	    // Built before the toolbars because each outros menu adds its item below; both start
	    // selected.
	    luzes = new JRadioButtonMenuItem [numPuzzles];
	    for (int i=0; i<numPuzzles; i++) {
	    		luzes[i] = new JRadioButtonMenuItem("destacar peças móveis",true);
	    		luzes[i].setBackground(Dados.back_menu);
	    		luzes[i].addItemListener(this);
	    }
	    // The 3D project is created and registered before the file list and the 2D panels, because
	    // aleatorio and the first colouring both read from it.
	    puzzle3D= new Puzzle3D();
	    m_viewer.addProject( puzzle3D );
	    m_viewer.selectProject( puzzle3D );

	    OtherDir= "../"+getParameter("OTHERDIR")+"/";
	    ImageDir= "../"+getParameter("IMAGEDIR")+"/";
	    // For example, with 3 built-in names and NIMAGES = 2, FileList has 3 + 2 + 1 = 6 entries
	    // and index 5 is the user-image entry.
	    Resto= Dados.InsideImgs.length;
	    FileList= new String[NFiles+Resto+1];
	    for (int i=0; i<Resto; i++) {
	    		FileList[i]= Dados.InsideImgs[i];
	    }
	    for (int i=0; i<NFiles; i++) {
		    FileList[Resto+i]= (getParameter("IMG"+Util.IntToString(i)));
	    }
	    FileList[NFiles+Resto]= "sua imagem";

	    // fal receives this applet so that it can work with the applet's state.
	    fal= new fileActionListener(this);

	    BotSol= new BotSolucao(AppletPuzzle.class, appletContext);
	    BotSolDir= new BotSolucaoDir(AppletPuzzle.class, appletContext);

	    // Shares the 3D project's Random object rather than creating a second one.
	    aleatorio= puzzle3D.aleatorio;
	    
	    Reset= false;
	    Luzes= false;
	    
	    // One 2D panel and one help menu are made for each toolbar.
	    help2 = new Ajuda [numPuzzles];
	    for (int i=0; i<numPuzzles; i++) {
	    	puzzle_2[i]= new Puzzle2D();
	    	help2[i]= new Ajuda(AppletPuzzle.class, appletContext);
	    }

	    distCores= new int[Puzzle3D.valorN*Puzzle3D.valorM][2];
	    // From here distCores refers to the same array object as Puzzle2D.Placas, so a change made
	    // through either name is seen through the other.
	    distCores= Puzzle2D.Placas;
	    // Needs puzzle3D and distCores set above; it colours the 3D faces from the first tile
	    // placement before any widget exists.
	    mudancaPlacaInicioApplet();

	    radioBG= new ButtonGroup[numPuzzles];
	    Rect = new JRadioButtonMenuItem [numPuzzles];
	    Cil = new JRadioButtonMenuItem [numPuzzles];
	    Tor = new JRadioButtonMenuItem [numPuzzles];
	    Moeb = new JRadioButtonMenuItem [numPuzzles]; 
	    Klein = new JRadioButtonMenuItem [numPuzzles];
	    TodasImg= new JRadioButtonMenuItem [numPuzzles] [];

	    nText= new JTextField [numPuzzles];
	    mText= new JTextField [numPuzzles];

	    TextM= new JPanel [numPuzzles];
	    TextN= new JPanel [numPuzzles];

	    animar= new JToggleButton [numPuzzles];
	    reset= new JButton [numPuzzles];
	    pick= new JButton [numPuzzles];
	    
	    Mbaralha1= new JMenu [numPuzzles];
	    
	    ImgMenu= new JMenu [numPuzzles];
	    
	    SupMenu= new JMenu [numPuzzles];
	    outros= new JMenu [numPuzzles];
	    
	    menuOpcoes= new JMenu [numPuzzles];
	    
	    cbEnrolar= new JCheckBoxMenuItem [numPuzzles];
	    iniEnrolar= new JMenuItem [numPuzzles];
	    fimEnrolar= new JMenuItem [numPuzzles];
	    
	    colagem = new JMenu[numPuzzles];
	    
	    JMenuBar[] menuBarra1= new JMenuBar [numPuzzles];
	    PsPanel[] painelBotoesPuzzle=new PsPanel[numPuzzles];
	    // Builds one full toolbar per index k. The left and right copies are separate objects, and
	    // the handlers keep them in step.
	    for (int k=0; k<numPuzzles; k++) {
			menuBarra1[k] = new JMenuBar();
			menuBarra1[k].setBackground(Dados.back_menu);
			menuBarra1[k].setAlignmentY(Component.CENTER_ALIGNMENT);
		    
			// Only the rectangle item starts selected; all five items go together to
			// Util.criaRadioButtonMenu, which builds the superfície submenu.
			Rect [k]= new JRadioButtonMenuItem("Rectângulo", true);
		    Rect [k].addItemListener(this);
		    Rect [k].setBackground(Dados.back_menu);
		    
		    Cil [k]= new JRadioButtonMenuItem("Cilindro");
		    Cil [k].addItemListener(this);
	
		    Tor [k]= new JRadioButtonMenuItem("Toro");
		    Tor [k].addItemListener(this);
	
		    Moeb [k]= new JRadioButtonMenuItem("Tira de Moebius");
		    Moeb [k].addItemListener(this);
	
		    Klein [k]= new JRadioButtonMenuItem("Garrafa de Klein");
		    Klein [k].addItemListener(this);
	
		    JRadioButtonMenuItem[] TodasSup= {Rect[k], Cil[k], Tor[k], Moeb[k], Klein[k]};
	        
		    SupMenu[k]= Util.criaRadioButtonMenu("superfície", TodasSup, Dados.back_menu);
		    // All image items of one toolbar share a ButtonGroup, so at most one image is selected
		    // per toolbar. Item 0 starts selected, and nImgEscolhida is set to it.
		    TodasImg[k]= new JRadioButtonMenuItem [FileList.length];
		    ButtonGroup ImgGroup= new ButtonGroup();
		    ImgMenu[k] = new JMenu("imagens");
		    ImgMenu[k].setBackground(new Color(Dados.back_menu.getRGB()));
		    for (int i=0; i<FileList.length; i++) {
		    		{	if (i==0) {
						TodasImg[k][i] = new JRadioButtonMenuItem(FileList[i], true);
			    		    nImgEscolhida= i;
		    		}
						else
							TodasImg[k][i] = new JRadioButtonMenuItem(FileList[i], false);
						
						TodasImg[k][i].setBackground(Dados.back_menu);
						// a última entrada ("sua imagem") pede uma imagem ao utilizador
						if (i==FileList.length-1) {
							// darImg is true as declared, so fal handles this item; only when it
							// is false does actionPerformed receive the item and open PedeImg.
							if (darImg)
								TodasImg[k][i].addActionListener(fal);
							else
								TodasImg[k][i].addActionListener(this);
						}
						else
							TodasImg[k][i].addActionListener(this);
						ImgGroup.add(TodasImg[k][i]);
						ImgMenu[k].add(TodasImg[k][i]);
		    		}
		    }
		    ImgMenu[k].setBackground(Dados.back_menu);
		    ImgMenu[k].setOpaque(true);
		    ImgMenu[k].addKeyListener(this);

		    // Each toolbar gets its own MenuBaralha instance, and only its menu is kept.
		    Mbaralha1[k]= new MenuBaralha().menu;
		    Mbaralha1[k].setBackground(Dados.back_menu);

		    Mbaralha1[k].addKeyListener(this);
		    valorN= "4";
		    // Both size fields start at 4. They fire actionPerformed on Enter, key events on every
		    // keystroke, and mouse events.
		    nText[k] = new JTextField(2);
		    nText[k].setText(valorN);
		    nText[k].addActionListener(this);
		    nText[k].addKeyListener(this);
		    nText[k].addMouseListener(this);
		    valorM= "4";
		    mText[k] = new JTextField(2);
		    mText[k].setText(valorM);
		    mText[k].addActionListener(this);
		    mText[k].addKeyListener(this);
		    mText[k].addMouseListener(this);
		    
		    // The label and field for each dimension are wrapped in a horizontal panel. The panel
		    // also takes key events, which keyReleased and keyTyped treat like events from the
		    // field itself.
		    TextM[k]= new JPanel();
		    TextM[k].addKeyListener(this);
		    TextM[k].addMouseListener(this);
		    TextM[k].setBackground(Dados.back_menu);
		    TextN[k]= new JPanel();
		    TextN[k].addKeyListener(this);
		    TextN[k].addMouseListener(this);
		    TextN[k].setBackground(Dados.back_menu);
			JLabel LM= new JLabel("nº de colunas:  ");
			LM.setBackground(Dados.back_menu);
			JLabel LN= new JLabel("nº de linhas:      ");
			LN.setBackground(Dados.back_menu);
			TextM[k].setLayout(new BoxLayout(TextM[k], BoxLayout.X_AXIS));
			TextN[k].setLayout(new BoxLayout(TextN[k], BoxLayout.X_AXIS));
			TextM[k].setBackground(Dados.back_menu);
			TextN[k].setBackground(Dados.back_menu);
			TextM[k].setBorder(BorderFactory.createMatteBorder(
																0, 10, 0, 10, Dados.back_menu));
			TextN[k].setBorder(BorderFactory.createMatteBorder(
																0, 10, 0, 10, Dados.back_menu));
			TextM[k].add(LM);
			TextM[k].add(mText[k]);
			TextM[k].add(new JLabel("        "));
			TextN[k].add(LN);
			TextN[k].add(nText[k]);
			TextN[k].add(new JLabel("        "));
			
		    
		    // botÕes
		    pick[k]=Metodos.jButton(Legendas.pickLegenda, Legendas.tipoLetraLegenda, Dados.back_menu, Legendas.corLegenda, Legendas.escolherFuncao);
			pick[k].setBorder(Dados.BordComp);
		    pick[k].addActionListener(this);
		    animar[k] = Metodos.jTButton(Legendas.rodarLegenda, Legendas.tipoLetraLegenda, Dados.back_menu, Legendas.corLegenda, Legendas.rodarFuncao);
			animar[k].setBorder(Dados.BordComp);
		    animar[k].setEnabled(false);
		    animar[k].addActionListener(this);

		    // The rolling controls: cbEnrolar starts or stops the rolling animation, and
		    // iniEnrolar and fimEnrolar jump to its start or end. Their colagem submenu starts
		    // disabled, like animar.
		    cbEnrolar[k] = new JCheckBoxMenuItem(Legendas.enrolarLegenda);
		    cbEnrolar[k].setBackground(Dados.back_menu);
		    cbEnrolar[k].setForeground(Legendas.corLegenda);
		    cbEnrolar[k].setFont(Legendas.tipoLetraLegenda);
		    cbEnrolar[k].setToolTipText(Legendas.enrolarFuncao);
		    cbEnrolar[k].addActionListener(this);
		    iniEnrolar[k] = new JMenuItem(Legendas.iniEnrolarLegenda); 
		    iniEnrolar[k].setBackground(Dados.back_menu);
		    iniEnrolar[k].setForeground(Legendas.corLegenda);
		    iniEnrolar[k].setFont(Legendas.tipoLetraLegenda);
		    iniEnrolar[k].addActionListener(this);
		    fimEnrolar[k] = new JMenuItem(Legendas.fimEnrolarLegenda); 
		    fimEnrolar[k].setBackground(Dados.back_menu);
		    fimEnrolar[k].setForeground(Legendas.corLegenda);
		    fimEnrolar[k].setFont(Legendas.tipoLetraLegenda);
		    fimEnrolar[k].addActionListener(this);

		    colagem[k]= new JMenu("colagem         "); 
		    colagem[k].setOpaque(true);
		    colagem[k].setBackground(Dados.back_menu);
		    colagem[k].setEnabled(false);
		    colagem[k].addActionListener(this);
		    colagem[k].addKeyListener(this);
		    colagem[k].add(cbEnrolar[k]);					
		    colagem[k].add(iniEnrolar[k]);
		    colagem[k].add(fimEnrolar[k]);
			
		    reset[k]= Metodos.jButton(Legendas.resetLegenda, Legendas.tipoLetraLegenda, Dados.back_menu, Legendas.corLegenda, Legendas.resetFuncao);
			reset[k].setBorder(Dados.BordComp);
			reset[k].addActionListener(this);

		    help2[k].menuBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		    help2[k].menuBar.setAlignmentY(Component.CENTER_ALIGNMENT);
		    help2[k].menuBar.setBorder(Dados.HelpBordo);
		    help2[k].menuBar.setBackground(Dados.back_menu);
		    // The outras submenu holds the two size panels and the highlight item; a JMenu accepts
		    // any component, which is how text fields end up inside a menu.
		    outros[k]= new JMenu("outras         ");
		    outros[k].setOpaque(true);
		    outros[k].setBackground(Dados.back_menu);
		    outros[k].addActionListener(this);
		    outros[k].addKeyListener(this);
		    outros[k].add(TextM[k]);					
		    outros[k].add(TextN[k]);					
		    outros[k].addSeparator(); // cria uma separação nos itens do menú											
		    outros[k].add(luzes[k]);					
	    }
	    
	    JPanel barra= new JPanel();
	    barra.setBackground(Dados.back_menu);
	    /////// inicializar opçÕes d menú
	    for (int k=0; k<numPuzzles; k++) {
		    menuOpcoes[k]= new JMenu("opções");
		    menuOpcoes[k].setBackground(Dados.back_menu);
		    menuOpcoes[k].addActionListener(this);
		    menuOpcoes[k].addKeyListener(this);
		    menuOpcoes[k].addMouseListener(this);
		    menuOpcoes[k].setBorder(Dados.BordComp);
		    menuOpcoes[k].add(SupMenu[k]);
		    menuOpcoes[k].addSeparator(); // cria uma separação nos itens do menú													
		    menuOpcoes[k].add(colagem[k]);					
		    menuOpcoes[k].addSeparator(); // cria uma separação nos itens do menú													
		    menuOpcoes[k].add(ImgMenu[k]);
		    menuOpcoes[k].addSeparator(); // cria uma separação nos itens do menú													
		    menuOpcoes[k].add(Mbaralha1[k]);
		    menuOpcoes[k].addSeparator(); // cria uma separação nos itens do menú													
		    menuOpcoes[k].add(outros[k]);
		    menuBarra1[k].setAlignmentX(Component.CENTER_ALIGNMENT);
		    // The left toolbar gets BotSol and the right one gets BotSolDir; the rest of the two
		    // bars is the same.
		    if (k==0)
		    		menuBarra1[k].add(BotSol.Butt);
		    if (k==1)
		    		menuBarra1[k].add(BotSolDir.Butt);
		    menuBarra1[k].add(help2[k].menuBar);
		    menuBarra1[k].add(reset[k]);
			JLabel espaco1= new JLabel("  ");
			espaco1.setBackground(Dados.back_menu);
		    menuBarra1[k].add(espaco1);
		    menuBarra1[k].add(menuOpcoes[k]);
			JLabel espaco2= new JLabel("  ");
			espaco2.setBackground(Dados.back_menu);
		    menuBarra1[k].add(espaco2);
		    menuBarra1[k].add(animar[k]);
		    menuBarra1[k].add(pick[k]);
			JPanel menu1= new JPanel();
			menu1.setLayout(new BoxLayout(menu1,BoxLayout.X_AXIS));
			menu1.setBackground(Dados.back_menu);
		    menu1.setAlignmentX(0.0f);
		    // The 900x25 maximum size keeps the BoxLayout row from growing taller than one menu
		    // bar.
		    menu1.setMaximumSize(new Dimension(900,25));
		    menu1.add(menuBarra1[k]);
		    painelBotoesPuzzle[k]= new PsPanel();
		    painelBotoesPuzzle[k].setLayout(new GridLayout(1,1));
		    painelBotoesPuzzle[k].setBackground(Dados.back_menu);
		    painelBotoesPuzzle[k].add(menu1);
		    painelBotoesPuzzle[k].addKeyListener(this);
	    		painelBotoesPuzzle[k].addMouseListener(this);	        			   		
	    }

 	    // Places both toolbars side by side. In simple mode this panel is not added, and only
 	    // toolbar 0 is shown.
 	    PsPanel painelBotoes= new PsPanel();
 	    painelBotoes.setLayout(new GridLayout(1,numPuzzles));
 	    
 	    for (int k=0; k<numPuzzles; k++) {
 	    		painelBotoes.add(painelBotoesPuzzle[k]);
 	    }
 	  	    
 	    JPanel ladoEsquerdo= new JPanel();
 	    JPanel ladoDireito= new JPanel();
 	    // In the three non-simple modes each half is one GridBag row: the 2D panel in column 0
 	    // with large internal height padding, and a 3D display in column 1 with ipady 346. The
 	    // left half shows dispDefVD and the right half shows dispDef.
 	    if (prismas) {
	 	    ladoEsquerdo.setLayout(new GridBagLayout());
	 	    GridBagConstraints cEsq= new GridBagConstraints();
	 	    cEsq.fill= GridBagConstraints.HORIZONTAL;
	 	    cEsq.gridx = 0;
	 	    cEsq.weightx= 1;
	 	    cEsq.ipady= 700;
	 	    ladoEsquerdo.add(puzzle_2[0], cEsq);
	 	    cEsq.ipady= 0;
	 	    cEsq.gridx= 1;
	 	    cEsq.ipady= 346;
	 	    cEsq.weightx= 0;
	 	    ladoEsquerdo.add((Component) puzzle3D.dispDefVD(), cEsq);
	 	    ladoDireito= new JPanel();
	 	    ladoDireito.setLayout(new GridBagLayout());
	 	    GridBagConstraints cDir= new GridBagConstraints();
	 	    cDir.fill= GridBagConstraints.HORIZONTAL;
	 	    cDir.gridx = 0;
	 	    cDir.weightx= 1;
	 	    cDir.ipady= 700;
	 	    ladoDireito.add(puzzle_2[1], cDir);
	 	    cDir.ipady= 0;
	 	    cDir.gridx= 1;
	 	    cDir.ipady= 346;
	 	    cDir.weightx= 0;
	 	    ladoDireito.add((Component) puzzle3D.dispDef(), cDir);
 	    }
 	    else if (ecranNaoTodo) {
	 	    // The same as the prismas layout, except that weights 0.4 and 0.5 split any extra
	 	    // width, and the left 2D panel's padding is 660 instead of 700.
	 	    ladoEsquerdo.setLayout(new GridBagLayout());
	 	    GridBagConstraints cEsq= new GridBagConstraints();
	 	    cEsq.fill= GridBagConstraints.HORIZONTAL;
	 	    cEsq.gridx = 0;
	 	    cEsq.weightx= 0.4;
	 	    cEsq.ipady= 660;
	 	    ladoEsquerdo.add(puzzle_2[0], cEsq);
	 	    cEsq.ipady= 0;
	 	    cEsq.gridx= 1;
	 	    cEsq.ipady= 346;
	 	    cEsq.weightx= 0.5;
	 	    ladoEsquerdo.add((Component) puzzle3D.dispDefVD(), cEsq);
	 	    ladoDireito.setLayout(new GridBagLayout());
	 	    GridBagConstraints cDir= new GridBagConstraints();
	 	    cDir.fill= GridBagConstraints.HORIZONTAL;
	 	    cDir.gridx = 0;
	 	    cDir.weightx= 0.4;
	 	    cDir.ipady= 700;
	 	    ladoDireito.add(puzzle_2[1], cDir);
	 	    cDir.ipady= 0;
	 	    cDir.gridx= 1;
	 	    cDir.ipady= 346;
	 	    cDir.weightx= 0.5;
	 	    ladoDireito.add((Component) puzzle3D.dispDef(), cDir);
 	    }
 	    else if (ecranTodo) {
 	   
	 	    // The same as the ecranNaoTodo layout, except that both 2D panels get 700 padding.
	 	    ladoEsquerdo.setLayout(new GridBagLayout());
	 	    GridBagConstraints cEsq= new GridBagConstraints();
	 	    cEsq.fill= GridBagConstraints.HORIZONTAL;
	 	    cEsq.gridx = 0;
	 	    cEsq.weightx= 0.4;
	 	    cEsq.ipady= 700;
	 	    ladoEsquerdo.add(puzzle_2[0], cEsq);
	 	    cEsq.ipady= 0;
	 	    cEsq.gridx= 1;
	 	    cEsq.ipady= 346;
	 	    cEsq.weightx= 0.5;
	 	    ladoEsquerdo.add((Component) puzzle3D.dispDefVD(), cEsq);
	 	    ladoDireito.setLayout(new GridBagLayout());
	 	    GridBagConstraints cDir= new GridBagConstraints();
	 	    cDir.fill= GridBagConstraints.HORIZONTAL;
	 	    cDir.gridx = 0;
	 	    cDir.weightx= 0.4;
	 	    cDir.ipady= 700;
	 	    ladoDireito.add(puzzle_2[1], cDir);
	 	    cDir.ipady= 0;
	 	    cDir.gridx= 1;
	 	    cDir.ipady= 346;
	 	    cDir.weightx= 0.5;
	 	    ladoDireito.add((Component) puzzle3D.dispDef(), cDir);
 	    }
 	    painelCentral= new PsPanel();
      // Key listeners go on every visible puzzle component, so the Alt+Shift+% shortcut in
      // keyPressed and keyReleased works wherever focus is.
      if (!simples) {
     	    painelCentral.setLayout(new GridLayout(1,numPuzzles));
     	    painelCentral.addKeyListener(this);
     	    painelCentral.add(ladoEsquerdo);
     	    painelCentral.add(ladoDireito);
 	    	    puzzle_2[0].addKeyListener(this);
 	    	    puzzle_2[1].addKeyListener(this);
 	    	    puzzle3D.dispDef().addKeyListener(this);
 	    	    puzzle3D.dispDefVD().addKeyListener(this);
      }
      else {
          // Simple mode shows only the left 2D panel next to dispDef. The right-hand controls are
          // still built but never displayed.
          painelCentral.setLayout(new GridLayout(1,2));
          painelCentral.addKeyListener(this);
          painelCentral.add(puzzle_2[0]);
          painelCentral.add((Component) puzzle3D.dispDef());
	    	    puzzle_2[0].addKeyListener(this);
	    	    puzzle3D.dispDef().addKeyListener(this);
      }
 	  	setBackground(puzzle3D.corFundo);
 	    setLayout(new BorderLayout());

 	  	addKeyListener(this);
	    addMouseListener(this);
	    
	    add(painelCentral, "Center");
	    if (!simples)
	    	add(painelBotoes, "North");
	    else
	    	add(painelBotoesPuzzle[0], "North");
	  
	  m_viewer.showPanel(13); // Initialize default panel
	  // Lays out the panels just added before the viewer is started.
	  validate();

	  	// Called last, so the viewer starts only after the whole interface exists.
	  	startFromThread();
    }

	/**
	 * Called from run before anything reads appletContext.
	 */
	public void URLWindow( AppletContext A) {
        appletContext= A;
	}
	public void codeWindow( URL A ) {
        ImgURL= A;
	}
	
	/**
	 * Enables or disables the controls of both toolbars at once. With animar true it switches the
	 * whole options menu; otherwise it switches the items inside that menu one by one and leaves
	 * the menu itself, and so the rolling stop item, usable.
	 */
	static void enabled(boolean enable, boolean animar) {
		BotSol.setEnabled(enable);
		BotSolDir.setEnabled(enable);
	    for (int k=0; k<numPuzzles; k++) {
			pick[k].setEnabled(enable); 
		    help2[k].menuBar.setEnabled(enable);
		    if (animar)	menuOpcoes[k].setEnabled(enable);
		    else {
			    iniEnrolar[k].setEnabled(enable);
			    fimEnrolar[k].setEnabled(enable);
			    luzes[k].setEnabled(enable);
			    Mbaralha1[k].setEnabled(enable);
			    ImgMenu[k].setEnabled(enable);
			    SupMenu[k].setEnabled(enable);
			    mText[k].setEnabled(enable);
			    nText[k].setEnabled(enable);
		    }
	    }
	}
	
	/**
	 * Hands the current BImg array to the 3D project and calls its run to use it.
	 */
	public static void loadImg() {
		puzzle3D.BImg= BImg;

		puzzle3D.run();
	}
	/**
	 * Copies the shared tile placement and flip state from Puzzle2D into Puzzle3D before asking it
	 * to recolour, so the 3D view matches the 2D puzzle.
	 */
	public static void corA() {
			puzzle3D.BImg= BImg;
			distCores= Puzzle2D.Placas;
			Puzzle3D.distCores= distCores;
			puzzle3D.Flip= Puzzle2D.Flip;
			puzzle3D.corA();
	}
	/**
	 * Recolours through corA first, so the rebuild uses the current tiles; the faces are shown
	 * again on both displays only when Puzzle2D.showFaces is set.
	 */
	public static void tudo() {
		corA();
		puzzle3D.tudo();
		if (Puzzle2D.showFaces) {
			puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
			puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
		}
	}
	
	/**
	 * Pushes the 2D tile placement into the 3D project, recolours it, and then rebuilds through
	 * tudo.
	 */
	public static void mudancaPlaca() {
					distCores= Puzzle2D.Placas;
					Puzzle3D.distCores= distCores;
					puzzle3D.Flip= Puzzle2D.Flip;
					puzzle3D.mudancaCor();

	    // With two toolbars a surface counts if either menu selects it; each test is separate, so
	    // tudo runs once for each surface type selected in any menu.
	    if (numPuzzles==2) {
			if (Rect[0].isSelected() || Rect[1].isSelected()) {
				puzzle3D.tudo();
			}
			if (Cil[0].isSelected() || Cil[1].isSelected()) {
				puzzle3D.tudo();
			}
			if (Tor[0].isSelected() || Tor[1].isSelected()) {
				puzzle3D.tudo();
			}
			if (Moeb[0].isSelected() || Moeb[1].isSelected()) {
				puzzle3D.tudo();
			}
			if (Klein[0].isSelected() || Klein[1].isSelected()) {
				puzzle3D.tudo();
			}
	    }
	    else {
			if (Rect[0].isSelected()) {
				puzzle3D.tudo();
			}
			if (Cil[0].isSelected()) {
				puzzle3D.tudo();
			}
			if (Tor[0].isSelected()) {
				puzzle3D.tudo();
			}
			if (Moeb[0].isSelected()) {
				puzzle3D.tudo();
			}
			if (Klein[0].isSelected()) {
				puzzle3D.tudo();
			}
	    }
		// Both 2D panels are repainted last, after the 3D side has been updated.
		for (int i=0; i<numPuzzles; i++)
			puzzle_2[i].repaint();
	}
	
	/**
	 * The start-up version of mudancaPlaca. It uses Puzzle2D.BImgA as the texture and calls
	 * tudoInicioApplet once for each mostra flag that is true, each time passing all five flags.
	 */
	public static void mudancaPlacaInicioApplet() {
		distCores= Puzzle2D.Placas;
		Puzzle3D.distCores= distCores;
		puzzle3D.BImg= Puzzle2D.BImgA;
		puzzle3D.mudancaCor();
		if (puzzle3D.mostraPlano) {
			puzzle3D.tudoInicioApplet(puzzle3D.mostraPlano, puzzle3D.mostraCili, puzzle3D.mostraToro, puzzle3D.mostraTiraM, puzzle3D.mostraGarrafaK);
		}
		if (puzzle3D.mostraCili) {
			puzzle3D.tudoInicioApplet(puzzle3D.mostraPlano, puzzle3D.mostraCili, puzzle3D.mostraToro, puzzle3D.mostraTiraM, puzzle3D.mostraGarrafaK);
		}
		if (puzzle3D.mostraToro) {
			puzzle3D.tudoInicioApplet(puzzle3D.mostraPlano, puzzle3D.mostraCili, puzzle3D.mostraToro, puzzle3D.mostraTiraM, puzzle3D.mostraGarrafaK);
		}
		if (puzzle3D.mostraTiraM) {
			puzzle3D.tudoInicioApplet(puzzle3D.mostraPlano, puzzle3D.mostraCili, puzzle3D.mostraToro, puzzle3D.mostraTiraM, puzzle3D.mostraGarrafaK);
		}
		if (puzzle3D.mostraGarrafaK) {
			puzzle3D.tudoInicioApplet(puzzle3D.mostraPlano, puzzle3D.mostraCili, puzzle3D.mostraToro, puzzle3D.mostraTiraM, puzzle3D.mostraGarrafaK);
		}
	}
		
	/**
	 * Sets each surface's mostra flag in turn. A shown surface is rebuilt through tudo, and a
	 * hidden one has its faces made invisible; puzzle3D.run follows at the end.
	 */
	public void visivel(boolean plano, boolean cilindro, boolean toro, boolean tiraM, boolean klein) {
		
		puzzle3D.mudancaCor();
	    puzzle3D.mostraPlano= plano;
		if (plano) 
			puzzle3D.tudo();
		else
			planosVisiveis(plano);
	    puzzle3D.mostraCili= cilindro;
		if (cilindro) {
			puzzle3D.tudo();
		}
		else
			ciliVisiveis(cilindro);
	    puzzle3D.mostraToro= toro;
		if (toro) {
			puzzle3D.tudo();
		}
		else
			torosVisiveis(toro);
	    puzzle3D.mostraTiraM= tiraM;
		if (tiraM) {
			puzzle3D.tudo();
		}
		else
			tiraMVisiveis(tiraM);
		puzzle3D.mostraGarrafaK= klein;
		if (klein) {
			puzzle3D.tudo();
		}
		else
			garrafaKVisiveis(klein);
		puzzle3D.run();
	}
	
	/**
	 * Has no body, so when visivel turns the plane off it changes only mostraPlano.
	 */
	public void planosVisiveis(boolean mostraPlano) {
	}
	/**
	 * Loops over the face count from the cylinder's previous build, valorMAntigo[1] *
	 * valorNAntigo[1], for example 16 faces after a 4x4 build. The torus, Moebius and Klein
	 * versions below use indices 2, 3 and 4.
	 */
	public void ciliVisiveis(boolean mostraCili) {
		puzzle3D.mostraCili= mostraCili;
		for (int i=0; i<puzzle3D.valorMAntigo[1]*puzzle3D.valorNAntigo[1]; i++) {
		    puzzle3D.facesCili[i].setVisible(puzzle3D.mostraCili);
		    puzzle3D.facesCili[i].update(puzzle3D.facesCili[i]);  
		}
	}
	public void torosVisiveis(boolean mostraToro) {
		puzzle3D.mostraToro= mostraToro;
		for (int i=0; i<puzzle3D.valorMAntigo[2]*puzzle3D.valorNAntigo[2]; i++) {
		    puzzle3D.facesToro[i].setVisible(puzzle3D.mostraToro);
		    puzzle3D.facesToro[i].update(puzzle3D.facesToro[i]);  
		}
	}
	public void tiraMVisiveis(boolean mostraTiraM) {
		puzzle3D.mostraTiraM= mostraTiraM;
		for (int i=0; i<puzzle3D.valorMAntigo[3]*puzzle3D.valorNAntigo[3]; i++) {
		    puzzle3D.facesTiraM[i].setVisible(puzzle3D.mostraTiraM);
		    puzzle3D.facesTiraM[i].update(puzzle3D.facesTiraM[i]);  
		}
	}
	public void garrafaKVisiveis(boolean mostraGarrafaK) {
		puzzle3D.mostraGarrafaK= mostraGarrafaK;
		for (int i=0; i<puzzle3D.valorMAntigo[4]*puzzle3D.valorNAntigo[4]; i++) {
		    puzzle3D.facesGarrafaK[i].setVisible(puzzle3D.mostraGarrafaK);
		    puzzle3D.facesGarrafaK[i].update(puzzle3D.facesGarrafaK[i]);  
		}
	}
	
	/**
	 * Copies in the opposite direction to corA: the 3D project's placement and flip state go back
	 * into Puzzle2D, and then both 2D panels repaint.
	 */
	static void execPuzzle() {
			Puzzle2D.Placas= distCores;
			Puzzle2D.Flip= puzzle3D.Flip;
			for (int i=0; i<numPuzzles; i++) {
				puzzle_2[i].repaint();
			}
	}
	/**
	 * Repaints first and then makes distCores and Puzzle3D.distCores refer to the current
	 * Puzzle2D.Placas array.
	 */
	static void execPuzzleSemPick() {
    	    for (int k=0; k<numPuzzles; k++) {
	    	    	puzzle_2[k].repaint();
    	    }
    	    distCores= Puzzle2D.Placas;
    	    Puzzle3D.distCores= distCores;
	}
	
	/**
	 * Places the 3D camera for the surface named in Puzzle3D.nome. For the bent surfaces there are
	 * two cases: the camera aims at the origin when m_aDef reads exactly 1, which is the end of
	 * the rolling animation, and at a fixed offset point otherwise. The distances used are also
	 * stored in distActual and distActualPos.
	 */
	public static void camera() {
		puzzle3D.intActualPos= new PdVector(0,0,0);
		if (Puzzle3D.nome.equals("rectângulo")) {
			// Aims at the middle of the M by N grid at distance 3.8 + max(M,N) - 3; for example a
			// 4x4 grid gives 4.8, and a 10x6 grid gives 10.8.
			puzzle3D.intActualPos= new PdVector(Puzzle3D.valorM/2.0,0,-((double)Puzzle3D.valorN)/2);
			puzzle3D.cameraDef(puzzle3D.intActualPos, new PdVector(0.13,1.0,-0.2), 3.8+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3), 0.0);
			puzzle3D.distActualPos= 3.8+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);
		}
		else if (Puzzle3D.nome.equals("cilindro")) {

			if (Puzzle3D.m_aDef.getValue()==1) {
				// The rolled-up cylinder distance grows with the column count only: 4 + 0.5*(M-4),
				// so M = 4 gives 4 and M = 10 gives 7.
				puzzle3D.cameraDef(new PdVector(0,0,0), new PdVector(-0.9,0.1,-0.5), 4+0.5*(Puzzle3D.valorM-4), 0.0);
				puzzle3D.distActual= 4+0.5*(Puzzle3D.valorM-4);
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(0.3d,1.9d,0.0);
				// The flat cylinder distance follows the rectangle rule with 4.7 as its base, for
				// example 5.7 for 4x4.
				puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(-0.9,0.1,-0.5), 4.7+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3), 0.0);
				puzzle3D.distActualPos= 4.7+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);
			}
		}					
		else if (Puzzle3D.nome.equals("toro")) {							
			if (Puzzle3D.m_aDef.getValue()==1) {
				puzzle3D.cameraDef(new PdVector(0,0,0),new PdVector(-0.5,-0.5,-0.7), 7, 0.0);
				puzzle3D.distActual= 7;
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(0.13,4,-1.8);
				puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(-0.5,-0.5,-0.7), 13.5, 0.0);
				puzzle3D.distActualPos= 13.5;
			}
		}					
		else if (Puzzle3D.nome.equals("moebius")) {

			if (Puzzle3D.m_aDef.getValue()==1) {
				puzzle3D.cameraDef(new PdVector(0,0,0), new PdVector(-0.81,0.11,-0.57), 7.5, -50);
				puzzle3D.distActual= 7.5;
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(1.6,8.5,-0.6);
				puzzle3D.cameraDef(puzzle3D.intActualPos, new PdVector(-0.81,0.11,-0.57), 15.6, -50);
				puzzle3D.distActualPos= 15.6;
			}
		}					
		else if (Puzzle3D.nome.equals("klein")) {

			if (Puzzle3D.m_aDef.getValue()==1) {
				puzzle3D.cameraDef(new PdVector(0,0,0),new PdVector(0.8,0.2,0.55), 37, 65);
				puzzle3D.distActual= 37;
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(0.7,-52.5,18.0);
				puzzle3D.cameraDef(puzzle3D.intActualPos,new PdVector(0.8,0.2,0.55), 90, 65);
				puzzle3D.distActualPos= 90;
			}
		}
	}
	
	// como camera(), mas sem mover a câmara
	public static void cameraProp() {
		puzzle3D.intActualPos= new PdVector(0,0,0);
		if (Puzzle3D.nome.equals("rectângulo")) {
			puzzle3D.intActualPos= new PdVector(Puzzle3D.valorM/2.0,0,-((double)Puzzle3D.valorN)/2);
			puzzle3D.distActualPos= 3.8+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);
		}
		else if (Puzzle3D.nome.equals("cilindro")) {

			// The values repeat those in camera() for the same case, for example 4.0 for a rolled
			// 4-column cylinder, so the stored distances match what camera() would set.
			if (Puzzle3D.m_aDef.getValue()==1) {
				puzzle3D.distActual= 4.0+0.5*(Puzzle3D.valorM-4);
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(0.3,1.9,0.0);
				puzzle3D.distActualPos= 4.7+(Math.max(Puzzle3D.valorM,Puzzle3D.valorN)-3);
			}
		}					
		else if (Puzzle3D.nome.equals("toro")) {							
			if (Puzzle3D.m_aDef.getValue()==1) {
				puzzle3D.distActual= 7.0;
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(0.13,4.0,-1.8);
				puzzle3D.distActualPos= 13.5;
			}
		}					
		else if (Puzzle3D.nome.equals("moebius")) {

			if (Puzzle3D.m_aDef.getValue()==1) {
				puzzle3D.distActual= 7.5;
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(1.6,8.5,-0.6);
				puzzle3D.distActualPos= 15.6;
			}
		}					
		else if (Puzzle3D.nome.equals("klein")) {

			if (Puzzle3D.m_aDef.getValue()==1) {
				puzzle3D.distActual= 37.0;
				puzzle3D.distActualPos= puzzle3D.distActual;
			}
			else {
				puzzle3D.intActualPos= new PdVector(0.7,-52.5,18.0);
				puzzle3D.distActualPos= 90.0;
			}
		}
	}
	/**
	 * Sets the parity to an even value, twice the larger grid side (8 for a 4x4 grid), and asks
	 * for a rebuild by setting cria. ButImpar below uses the next odd value, 9 for 4x4.
	 */
	public static void ButPar() {
		puzzle3D.prim= false;
		puzzle3D.paridade= (Math.max(Puzzle3D.valorM,Puzzle3D.valorN)*2);
		puzzle3D.cria= true;
		for (int i=0; i<numPuzzles; i++)
			puzzle_2[i].repaint();
	}
	public static void ButImpar() {
		puzzle3D.paridade= (Math.max(Puzzle3D.valorM,Puzzle3D.valorN)*2)+1;
		puzzle3D.cria= true;
		puzzle3D.prim= false;
		for (int i=0; i<numPuzzles; i++)
			puzzle_2[i].repaint();
	}


	/**
	 * Handles every button and menu action. It tests the event source against the controls of each
	 * toolbar k, and any match drives the shared 3D project and both 2D panels. Enter in a size
	 * field is handled after the loop.
	 */
	public void actionPerformed(ActionEvent cl) {
		Object source= cl.getSource();
		for (int k=0; k<numPuzzles; k++) {
			
			for (int j=0; j<FileList.length; j++) {

				if (source.equals(TodasImg[k][j])) {
					// The user-image entry leaves nImgEscolhida alone, so it keeps pointing at the
					// last ordinary image.
					if (j!=FileList.length-1)
						nImgEscolhida= j;

					if (numPuzzles==2) {
						//obriga o outro menu de imagens a ficar selecionado igual
						for (int i=0; i<FileList.length; i++) {
							if (i==j)
								TodasImg[1-k][i].setSelected(true);
							else
								TodasImg[1-k][i].setSelected(false);
						}
					}
					
					// Stops the 3D project and hides the faces at the current size before changing
					// anything, unless the user-image entry is now selected.
					puzzle3D.stop();
					if (!TodasImg[k][FileList.length-1].isSelected()) {
						puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
						puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
					}
					selected= TodasImg[k][j].getText();
					if (numPuzzles==2)	TodasImg[1-k][j].setSelected(true);
						// Some images limit the grid to 4x4; larger values are cut down in both
						// toolbars' fields and in Puzzle3D. For example, 6 columns become 4.
						int M_max= 4;
						String M_maxI= "4";
						int N_max= 4;
						String N_maxI= "4";
						if ((selected=="pontos") || (selected=="setas")) {
							if (Metodos.StringToInt(mText[k].getText())>M_max) {
								mText[0].setText(M_maxI);
								mText[1].setText(M_maxI);
								valorM= M_maxI;
								Puzzle3D.valorM= M_max;
							}
							if (Metodos.StringToInt(nText[k].getText())>N_max) {						
								nText[0].setText(N_maxI);
								nText[1].setText(N_maxI);
								valorN= N_maxI;
								Puzzle3D.valorN= N_max;
							}
						}
					// The same 4 limit is applied to Dados.M and Dados.N when the chosen label is
					// built-in name 1 or 2.
					if ((selected.equals(Dados.InsideImgs[2]) || selected.equals(Dados.InsideImgs[1])) && Dados.M>4) Dados.M= 4;
					if ((selected.equals(Dados.InsideImgs[2]) || selected.equals(Dados.InsideImgs[1])) && Dados.N>4) Dados.N= 4;

					// For an ordinary image the 2D panels are told to rebuild from scratch, and
					// the faces are shown again. For the user-image entry only inicioApplet is
					// set, and PedeImg opens when darImg is false.
					if (!TodasImg[k][FileList.length-1].isSelected()) {
						Puzzle2D.cria= true;
						Puzzle2D.inicioApplet= true;
						for (int i=0; i<numPuzzles; i++)
							puzzle_2[i].repaint();
		        		puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
		        		puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
					}
					else {
						Puzzle2D.inicioApplet= true;
						if (!darImg) {
							new PedeImg(appletContext, AppletPuzzle.class, this);
						}							
					}
				
				}
			}
			// Applies Metodos.pickE1 to both 3D displays.
			if (source.equals(pick[k])) {
				Metodos.pickE1(puzzle3D.m_dispDef);
				Metodos.pickE1(puzzle3D.m_dispDefVD);
			}
			// Resets everything: camera, solution buttons, rolling labels, animations, the
			// rectangle surface, image 0, a 4x4 size and the enabled states. Animations are
			// stopped before the camera moves, and faces are hidden at the old size before init
			// and shown again after it.
			if (source.equals(reset[k])) {
				mudou= false;
				cameraProp();
				BotSol.Butt.setSelected(false);
				BotSolDir.Butt.setSelected(false);
				for (int i=0; i<numPuzzles; i++) {
					cbEnrolar[i].setText(Legendas.enrolarLegenda);
					cbEnrolar[i].setToolTipText(Legendas.enrolarFuncao);
				}
				Metodos.pickE1(puzzle3D.m_dispDef);
				Metodos.pickE1(puzzle3D.m_dispDefVD);
				puzzle3D.stop();
				puzzle3D.anim.stop();
				mudouObjecto= false;
				camera();

				nImgEscolhida=0;
				for (int i=0; i<numPuzzles; i++) {
					Rect[i].setSelected(true);
					TodasImg[i][0].setSelected(true);
				}
				selected=TodasImg[0][0].getText();
				for (int i=1; i<FileList.length; i++)
					for (int h=0; h<numPuzzles; h++) {
						TodasImg[h][i].setSelected(false);
					}
				enabled(true, false);
				for (int h=0; h<numPuzzles; h++) {
					animar[h].setSelected(false);
					luzes[h].setSelected(true);
					cbEnrolar[h].setSelected(false);
				}
				// Hides the faces with the sizes in force before init, and shows them again with
				// the sizes init leaves.
				puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
				puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
				puzzle3D.init();
	        		puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
	        		puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
				valorM= "4";
				valorN= "4";
				for (int h=0; h<numPuzzles; h++) {
					mText[h].setText("4"+"");
					nText[h].setText("4"+"");
				}
  				Reset= true;
  				Luzes= false;
  				for (int i=0; i<numPuzzles; i++)
  					puzzle_2[i].repaint();
  				// After a reset the rectangle is selected again, so the rolling and animation
  				// controls go back to disabled.
  				for (int h=0; h<numPuzzles; h++) {
  					colagem[h].setEnabled(false);
  					animar[h].setEnabled(false);
				}
			}
			
			// Starting the animation selects both toggles, sets the time range 0 to 30+dif and
			// locks the options menus. Stopping it deselects both toggles, stops the animation,
			// unlocks the menus and sets m_a back to 0.
			if (source.equals(animar[k])) {
				cameraProp();
				if (animar[k].isSelected()) {
					for (int h=0;h<numPuzzles; h++) {
						animar[h].setSelected(true);
					}
						puzzle3D.anim.setTimeInterval(0.0, 30+puzzle3D.dif, 1.0, 1.0);
						puzzle3D.anim.update(puzzle3D.anim);
						puzzle3D.stop();
						enabled(false, true);
				 		if (Puzzle3D.nome.equals("reclo")) {
							camera();
							animar[0].setSelected(false);
							animar[1].setSelected(false);
							enabled(true, true);
	    						puzzle3D.m_a.setValue(0);
						        puzzle3D.m_a.update(puzzle3D.m_a);	    				      		
						}
				else {
					if (Puzzle3D.nome.equals("rectângulo")) {
						// All five surfaces take the direction from normalCiliDefs at the index
						// that Metodos.parOrdInd computes from the first tile of distCores and the
						// grid size.
						puzzle3D.dirActual= Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];
					}			
					else if (Puzzle3D.nome.equals("cilindro")) {
						puzzle3D.dirActual= Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];
					}					
					else if (Puzzle3D.nome.equals("toro")) {							
						puzzle3D.dirActual= Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];
					}					
					else if (Puzzle3D.nome.equals("moebius")) {
						puzzle3D.dirActual= Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];
					}					
					else if (Puzzle3D.nome.equals("klein")) {
						puzzle3D.dirActual= Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle3D.distCores[0], Puzzle3D.valorM, Puzzle3D.valorN)];
					}		
					puzzle3D.cam();
					// When puzzle3D.ang is 0, the range start moves to 30 before animating, so the
					// run covers only 30 to 30+dif.
					if (puzzle3D.ang!=0) {
						puzzle3D.animar();
					}
					else {
						puzzle3D.anim.setTimeInterval(30, 30+puzzle3D.dif, 1.0, 1.0);
						puzzle3D.anim.update(puzzle3D.anim);
						puzzle3D.animar();
					}
			        }
	    }
	    else {
	    		for (int h=0;h<numPuzzles; h++) {
			    animar[h].setSelected(false);
	    		}
	    		puzzle3D.anim.stop();
		        enabled(true, true);
		        puzzle3D.m_a.setValue(0);
		        puzzle3D.m_a.update(puzzle3D.m_a);
	    }
		puzzle3D.update(puzzle3D);
}
	// Rolling toggle. Selecting it mirrors the other toolbar, relabels both items as stop, runs
	// the animation over 0 to 25+dif with the other controls locked, and keeps the active
	// toolbar's menus open so the stop item can be reached.
	if (source.equals(cbEnrolar[k])) {
		camera();
    		if (cbEnrolar[k].isSelected()) {
    			if (numPuzzles==2) cbEnrolar[1-k].setSelected(true);
        	for (int h=0;h<numPuzzles;h++) {
        		cbEnrolar[h].setText(Legendas.stopEnrLegenda);
        		cbEnrolar[h].setToolTipText(Legendas.stopEnrFuncao);
        	}
			puzzle3D.anim.setTimeInterval(0.0, 25+puzzle3D.dif, 1.0, 1.0);
			puzzle3D.anim.update(puzzle3D.anim);
			puzzle3D.stop();
			enabled(false, false);
        	puzzle3D.animar();
      		menuOpcoes[menuS].setPopupMenuVisible(true);
        	colagem[menuS].setPopupMenuVisible(true);
        }
    	else {
        if (numPuzzles==2)	cbEnrolar[1-k].setSelected(false);
        	for (int h=0;h<numPuzzles;h++) {
        		cbEnrolar[h].setText(Legendas.enrolarLegenda);
        		cbEnrolar[h].setToolTipText(Legendas.enrolarFuncao);
        	}
			for (int i=0; i<numPuzzles; i++)
				puzzle_2[i].repaint();
        	puzzle3D.animar();
    		puzzle3D.anim.stop();
    		enabled(true, false);
    		// When rolling stops, m_aDef becomes the fraction of the 25-unit roll reached, capped
    		// at 1; for example time 10 gives 0.4, and time 30 gives 1.0.
    		boolean p= puzzle3D.anim.getTime()>=25.0;
			if (p)
				Puzzle3D.m_aDef.setValue(1.0);
			else
				Puzzle3D.m_aDef.setValue(puzzle3D.anim.getTime()/25.0);
			Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
			puzzle3D.objectoPick();
    		menuOpcoes[menuS].setPopupMenuVisible(false);
        	colagem[menuS].setPopupMenuVisible(false);
		}
        puzzle3D.update(puzzle3D);
    			    }
	// Jumps to the unrolled state: time 0 and m_aDef 0, then the camera, the deformation and the
	// 2D panels are refreshed.
	if (source.equals(iniEnrolar[k])) {
		puzzle3D.anim.setTime(0.0);               
		Puzzle3D.m_aDef.setValue(0.0);
    	puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
		camera();
		puzzle3D.def();
		puzzle3D.objectoPick();
		for (int i=0; i<numPuzzles; i++)
			puzzle_2[i].repaint();
	}
	// Jumps to the fully rolled state: time 25+dif and m_aDef 1.
	if (source.equals(fimEnrolar[k])) {              
		puzzle3D.anim.setTime(25+puzzle3D.dif);
		Puzzle3D.m_aDef.setValue(1.0);
    	puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
		camera();
		puzzle3D.def();
		puzzle3D.objectoPick();
		for (int i=0; i<numPuzzles; i++)
			puzzle_2[i].repaint();
	}
}
		// Enter in a size field applies that field through mudarM or mudarN.
		for (int k=0; k<numPuzzles; k++) {
			if (source==mText[k]) {
				mudarM(k);
			}
			else if (source==nText[k]) {
				mudarN(k);
			}
		}
}

/**
 * Handles surface and highlight selection. ItemEvent also fires for the item being deselected, so
 * each branch may run for both the old and the new item.
 */
public void itemStateChanged(ItemEvent ie) {
		Object source = ie.getSource();
		boolean continua=true;
		// Rolling and animation are enabled first, and the rectangle branch disables them again,
		// since the flat rectangle offers neither.
		for (int i=0;i<numPuzzles;i++) {
	        	colagem[i].setEnabled(true);
		    	animar[i].setEnabled(true);
		}

		// The search starts at menuS and stops after the first match, so only items of toolbar
		// menuS or later are matched.
		for (int k=menuS; ((k<numPuzzles)&&(continua)) ; k++) {
			if (source.equals(Rect[k])) {
				continua= false;
				for (int i=0; i<numPuzzles; i++) {
	        		colagem[i].setEnabled(false);
	    			animar[i].setEnabled(false);
				}
				mudouObjecto= true;
				Puzzle3D.nome= "rectângulo";
				puzzle3D.linha.setVisible(false);
				puzzle3D.linha.update(puzzle3D.linha);
				camera();
				for (int i=0; i<Puzzle3D.valorM*Puzzle3D.valorN; i++) {
					// Removes any texture from each face before the flat rectangle is shown.
					Puzzle3D.ciliDefs[i].removeTexture();
					Puzzle3D.ciliDefs[i].update(Puzzle3D.ciliDefs[i]);
				}
				for (int i=0; i<numPuzzles; i++)
					puzzle_2[i].repaint();
		        visivel(true, false, false, false, false);
			}					
			else if (source.equals(Cil[k])) {
				continua= false;
				// Runs when the item at menuS is not selected, which includes its own deselect
				// event; m_aDef is then set to 1, the fully rolled state.
				if (!Cil[menuS].isSelected()) {
				    Puzzle3D.m_aDef.setValue(1.0);
				    Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
				}				
				Puzzle3D.nome= "cilindro";
				puzzle3D.linha.setVisible(false);
				puzzle3D.linha.update(puzzle3D.linha);
				camera();
				for (int i=0; i<numPuzzles; i++)
					puzzle_2[i].repaint();
		        visivel(false, true, false, false, false);
			}					
			else if (source.equals(Tor[k])) {
				continua= false;
				mudouObjecto= true;
				if (!Tor[menuS].isSelected()) {
				    Puzzle3D.m_aDef.setValue(1.0);
				    Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
				}				
				Puzzle3D.nome= "toro";
				puzzle3D.linha.setVisible(false);
				puzzle3D.linha.update(puzzle3D.linha);
				camera();
				for (int i=0; i<numPuzzles; i++)
					puzzle_2[i].repaint();
		        visivel(false, false, true, false, false);
			}					
			else if (source.equals(Moeb[k])) {
				continua= false;
				mudouObjecto= true;
				puzzle3D.linha.setVisible(false);
				puzzle3D.linha.update(puzzle3D.linha);
				Puzzle3D.nome= "moebius";
				if (!Moeb[menuS].isSelected()) {
				    Puzzle3D.m_aDef.setValue(1.0);
				    Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
				}
				camera();
				for (int i=0; i<numPuzzles; i++)
					puzzle_2[i].repaint();
		        visivel(false, false, false, true, false);
			}					
			else if (source.equals(Klein[k])) {
				continua= false;
				mudouObjecto= true;
				if (!Klein[menuS].isSelected()) {
				    Puzzle3D.m_aDef.setValue(1.0);
				    Puzzle3D.m_aDef.update(Puzzle3D.m_aDef);
				}
				Puzzle3D.nome= "klein";
				puzzle3D.linha.setVisible(false);
				puzzle3D.linha.update(puzzle3D.linha);
				camera();
				for (int i=0; i<numPuzzles; i++)
					puzzle_2[i].repaint();
		        visivel(false, false, false, false, true);
			}
			// Copies the highlight state to both toolbars, flags Luzes for the 2D panels, and
			// enables rolling and animation unless the rectangle is selected.
			if (source.equals(luzes[k])) {
				for (int i=0;i<numPuzzles;i++)
					luzes[i].setSelected(luzes[k].isSelected());
				continua= false;
				Luzes= true;
				for (int i=0; i<numPuzzles; i++)
					puzzle_2[i].repaint();
				for (int h=0;h<numPuzzles;h++) {
			        colagem[h].setEnabled(!Rect[0].isSelected());
			    		animar[h].setEnabled(!Rect[0].isSelected());
				
				}
			}
		}
	}

/**
 * Set by mudarM and mudarN and cleared by reset.
 */
static boolean mudou=false;

/**
 * Applies the column count typed in toolbar i. It hides the faces at the old size, checks the
 * value and limits it, rebuilds the face arrays at the new M*N, shows the faces again, and copies
 * the text to the other toolbar.
 */
public void mudarM(int i) {
	mudou= true;
	// An empty row field is first refilled in both toolbars from valorN, so the new face arrays
	// have both dimensions.
	if (nText[i].getText().length()==0) {
		nText[0].setText(valorN);
		nText[1].setText(valorN);
	}
	puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
	puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
	if (Metodos.StringToInt(mText[i].getText())>0) {
		int M_max;
		String M_maxI;
		// Images 1 and 2 limit columns to 4, the others to 10; for example, typing 12 gives 10 and
		// typing 7 keeps 7.
		if ((TodasImg[i][1].isSelected()) || (TodasImg[i][2].isSelected())) {
			M_max= 4;
			M_maxI= "4";
		}
		else {
			M_max= 10;
			M_maxI= "10";
		}
			if (Metodos.StringToInt(mText[i].getText())>M_max) {
				valorM= M_maxI;
			    	Puzzle3D.valorM= M_max;
			    	
			    	mText[0].setText(M_maxI);
			    	mText[1].setText(M_maxI);
			}
		    else {
				valorM= mText[i].getText();
		    	Puzzle3D.valorM= Math.abs(Metodos.StringToInt(valorM));
		    }
    }
	else {
		// An empty field blanks the other toolbar's field to a single space; any other
		// non-positive result resets both fields to 4.
		if (mText[i].getText().length()==0) {
			mText[1-i].setText(" ");
		}
		else {
			valorM="4";
			Puzzle3D.valorM=4;
			mText[0].setText(valorM);
			mText[1].setText(valorM);
		}
		
	}
	Puzzle2D.inicioApplet= true;
    // New face arrays sized to the new grid replace the old ones, for example 5x4 gives 20
    // PgElementSet objects of dimension 3. Faces were hidden above while the old arrays were still
    // in place.
    Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM * Puzzle3D.valorN];//Faces da definicao do cilindro.
	Puzzle3D.normalCiliDefs= new PdVector[Puzzle3D.valorM*Puzzle3D.valorN];

    for (int j=0; j<Puzzle3D.valorN*Puzzle3D.valorM; j++)
		Puzzle3D.ciliDefs[j] = new PgElementSet(3);
    for (int j=0; j<numPuzzles; j++)
    		puzzle_2[j].repaint();
	puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
    puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
    mText[1-i].setText(mText[i].getText());
}

/**
 * The row counterpart of mudarM, with the same limits, empty-field handling and rebuild order.
 */
public void mudarN(int i) {
	mudou= true;
	if (mText[i].getText().length()==0) {
		mText[0].setText(valorM);
		mText[1].setText(valorM);
	}
	puzzle3D.naoFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
	puzzle3D.naoFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
	if ((Metodos.StringToInt(nText[i].getText())>0)) {
		int N_max;
		String N_maxI;
		if ((TodasImg[i][1].isSelected()) || (TodasImg[i][2].isSelected())) {
			N_max= 4;
			N_maxI= "4";
		}
		else {
			N_max= 10;
			N_maxI= "10";
		}
			if (Metodos.StringToInt(nText[i].getText())>N_max) {
				valorN= N_maxI;
				Puzzle3D.valorN= N_max;
				nText[0].setText(N_maxI);
				nText[1].setText(N_maxI);
			}
			else {
				valorN= nText[i].getText();
				Puzzle3D.valorN= Metodos.StringToInt(valorN);
			}
    }
	else {
		if (nText[i].getText().length()==0) {
			nText[1-i].setText(" ");
		}
		else {
			valorN="4";
			Puzzle3D.valorN=4;
			nText[0].setText(valorN);
			nText[1].setText(valorN);
		}
	}
	Puzzle2D.inicioApplet= true;
    Puzzle3D.ciliDefs = new PgElementSet[Puzzle3D.valorM * Puzzle3D.valorN];//Faces da definicao do cilindro.
	Puzzle3D.normalCiliDefs= new PdVector[Puzzle3D.valorM*Puzzle3D.valorN];
    for (int j=0; j<Puzzle3D.valorN*Puzzle3D.valorM; j++)
		Puzzle3D.ciliDefs[j] = new PgElementSet(3);
    for (int j=0; j<numPuzzles; j++)
    		puzzle_2[j].repaint();
	puzzle3D.simFacesDisp(puzzle3D.dispDef(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
    puzzle3D.simFacesDisp(puzzle3D.dispDefVD(), Puzzle3D.ciliDefs, Puzzle3D.valorM, Puzzle3D.valorN);
    nText[1-i].setText(nText[i].getText());
}

/**
 * Reacts only to Alt+Shift+%. It creates a new tile placement and flip set for Dados.M by Dados.N,
 * and setting inicioApplet makes both 2D panels draw it.
 */
public void keyPressed(KeyEvent ke) {
	String strI= Character.toString(ke.getKeyChar());
	int mod=ke.getModifiersEx();
	
	// Alt+Shift+% gera uma nova distribuição das placas
	if ((strI.equals("%")) && (KeyEvent.getModifiersExText(mod).equals("Alt+Shift"))){
		Puzzle2D.Placas= Func.PlacasII(Dados.M, Dados.N);
		Puzzle2D.Flip= Func.FlipI(Dados.M, Dados.N);
		Puzzle2D.inicioApplet= true;
		for (int j=0; j<numPuzzles; j++)
			puzzle_2[j].repaint();
			return;
	} 
}

/**
 * The shortcut is also checked here. Any other key released in a size field, or in the panel
 * around it, applies that field through mudarM or mudarN.
 */
public void keyReleased(KeyEvent ke) {
	Object source= ke.getSource();
	String strI= Character.toString(ke.getKeyChar());
	int mod=ke.getModifiersEx();
	if ((strI.equals("%")) && (KeyEvent.getModifiersExText(mod).equals("Alt+Shift"))){
		Puzzle2D.Placas= Func.PlacasII(Dados.M, Dados.N);
		Puzzle2D.Flip= Func.FlipI(Dados.M, Dados.N);
		Puzzle2D.inicioApplet= true;
		for (int j=0; j<numPuzzles; j++)
			puzzle_2[j].repaint();
			return;
	} 
	boolean na= true;
	{
	// Fixed at two toolbars; na stops the loop after the first match.
	for (int k=0; k<2 && na; k++) {
		if ((source==mText[k])||(source==TextM[k])) {
			mudarM(k);
        		na= false;
		}
		else if ((source==nText[k])||(source==TextN[k])) {
			mudarN(k);
        		na= false;
		}
	}}
}

/**
 * Like keyReleased without the shortcut, so each typed key in a size field also triggers mudarM or
 * mudarN.
 */
public void keyTyped(KeyEvent e){
	Object source= e.getSource();
	boolean na= true;
	{
	for (int k=0; k<2 && na; k++) {
		if ((source==mText[k])||(source==TextM[k])) {
			mudarM(k);
        		na= false;
		}
		else if ((source==nText[k])||(source==TextN[k])) {
			mudarN(k);
        		na= false;
		}
	}}
}
/**
 * Clicking an options menu makes its toolbar the active one (menuS). Before the switch it refills
 * empty size fields from valorM and valorN, and copies the surface and highlight choices from the
 * previously active toolbar.
 */
public void mouseClicked(MouseEvent e){
	Object source= e.getSource();
	boolean na= true;
	for (int k=0; ((k<numPuzzles)&&(na)); k++) {
	if (numPuzzles==2) {
		if ((source!=mText[0])&&(source!=mText[1])&&(source==menuOpcoes[k])) {
			na=false;
			if ((mText[0].getText().length()==0) || (mText[1].getText().length()==0)) {
				mText[0].setText(valorM);
				mText[1].setText(valorM);
			}
			if ((nText[0].getText().length()==0) || (nText[1].getText().length()==0)) {
				nText[0].setText(valorN);
				nText[1].setText(valorN);
			}
			// Copies the surface only when the other toolbar was the active one, and the else-if
			// chain copies just the first selected surface.
			if (menuS==1-k && Rect[1-k].isSelected())			Rect[k].setSelected(true);
			else if (menuS==1-k && Cil[1-k].isSelected())		Cil[k].setSelected(true);
			else if (menuS==1-k && Tor[1-k].isSelected())		Tor[k].setSelected(true);
			else if (menuS==1-k && Moeb[1-k].isSelected())	Moeb[k].setSelected(true);
			else if (menuS==1-k && Klein[1-k].isSelected())	Klein[k].setSelected(true);
			
			if (menuS==1-k && luzes[1-k].isSelected()) {
				luzes[k].setSelected(luzes[1-k].isSelected());
			}
			menuS=k;
	    }
	}
	else {
		// Single-toolbar branch, which looks only at the fields of toolbar 0.
		if ((source!=mText[0])&&(source==menuOpcoes[k])) {
			na=false;
			if ((mText[0].getText().length()==0)) {
				mText[0].setText(valorM);
			}
			if ((nText[0].getText().length()==0)) {
				nText[0].setText(valorN);
			}
			if (menuS==1-k && Rect[1-k].isSelected())			Rect[k].setSelected(true);
			else if (menuS==1-k && Cil[1-k].isSelected())		Cil[k].setSelected(true);
			else if (menuS==1-k && Tor[1-k].isSelected())		Tor[k].setSelected(true);
			else if (menuS==1-k && Moeb[1-k].isSelected())	Moeb[k].setSelected(true);
			else if (menuS==1-k && Klein[1-k].isSelected())	Klein[k].setSelected(true);
			
			if (menuS==1-k && luzes[1-k].isSelected()) {
				luzes[k].setSelected(luzes[1-k].isSelected());
			}
			menuS=k;
	    }
	}
	} 
}
public void mouseEntered(MouseEvent e){
}
public void mouseExited(MouseEvent e){
}
public void mousePressed(MouseEvent e){
}
public void mouseReleased(MouseEvent e){
}
    
    // Main method
    public static void main( String[] args )
    {	//	Set up main frame
    	// Runs the applet as an application. PsMainFrame hosts it, and m_frame is set before init
    	// so the run thread passes the frame to PvViewer.
    	AppletPuzzle va= new AppletPuzzle();
	
    	Frame frame = new PsMainFrame( va, args );						// New Frame for Project
    	frame.pack();
    	m_frame= frame;														// Handle to main frame

    	va.init(); 														// Call Init to construct GUI elements
	
		// The frame's fixed bounds are set after pack, so they replace the packed size.
		frame.setBounds( new Rectangle( 250,5, 750,550 ));    
    	frame.setVisible( true );										    // Finally open the frame

    } 
    
    
    /**
     * Draws only the loading message with the JavaView version, shown while run builds the
     * interface.
     */
    public void paint( Graphics g ) 
    {
        g.setColor( Color.blue);
	    g.drawString("Geometry Browser, Version "+PsConfig.getVersion(),20,40);
	    g.drawString("Loading Projects .....",20,60);
    }
    
    public void destroy()
    {
        // Releases the viewer created in run.
        m_viewer.destroy();
    }
    public void startFromThread()
    {
        // The null check covers a call made before run has created the viewer.
        if (m_viewer!=null)
        	m_viewer.start();
    }
    public void stop()
    {
			// Calls CopiarImg.escrever with a relative data path before the viewer is stopped.
			CopiarImg.escrever("puzzle/otherdir/dataUtilizacao");
        m_viewer.stop();
    }

}
