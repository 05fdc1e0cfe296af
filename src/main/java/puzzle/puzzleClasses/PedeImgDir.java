/*
 * Opens a window that asks for the name of an uploaded image, with a label, a shared static text
 * field, an OK button and a button that shows "../upload.php" in a new browser window. Unlike
 * PedeImg, OK or Enter does not open the page; it sets Puzzle2D.cria, repaints both
 * AppletPuzzle.puzzle_2 panels and hides the window. The window is static, so each new instance
 * replaces the one the class refers to.
 */
package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** 
 *  Classe <code>PedeImgDir</code> janela que pede ao utilizador o nome
 * da imagem enviada.
 */
public class PedeImgDir implements ActionListener{
    static JFrame win;
	JPanel total;
	Label lb;
	/**
	 * Static, so the typed name is kept across instances and can be read without a reference to
	 * the window.
	 */
	static TextField texto = new TextField();
	Button Ok,GravaImg;
	AppletContext appC;
	Class root;
	
	PedeImgDir(final AppletContext appC,Class c){
		win = new JFrame ("A sua imagem");
		win.setResizable(false);
		win.setUndecorated(false);
		win.setSize(200,150);
		win.getContentPane().setLayout(new BorderLayout());
		// setBounds places the window at (100,100) with the same 200x150 size set just above.
		win.setBounds(100,100,200,150);
		total = new JPanel();
		total.setLayout(new BorderLayout());
		total.setBorder(BorderFactory.createMatteBorder(20,0,0,0, new Color(0.f,0.f,0.f,0.f)));
		lb=new Label("nome atribuido à imagem enviada: ");
		Ok=new Button ("OK");
		GravaImg = new Button("envie a sua imagem");
		this.appC = appC;
		root = c;
		total.add(lb,BorderLayout.NORTH);
		total.add(texto, BorderLayout.CENTER);
		total.add(Ok,BorderLayout.EAST);
		win.getContentPane().add(GravaImg,BorderLayout.NORTH);
		win.getContentPane().add(total,BorderLayout.CENTER);
    	
		texto.addActionListener(this);
		Ok.addActionListener(this);
		GravaImg.addActionListener(this);
		win.setVisible(true);	    
	}
    	public void actionPerformed(ActionEvent e){
	    try{
		Object source = e.getSource();		
		    if ( source == GravaImg){
			try{	appC.showDocument(root.getResource("../upload.php"),"_blank");}catch(NullPointerException error){}
		    }else {
			// Only the array access or a repaint can throw here; the fallback then raises
			// inicioApplet before each repaint and still hides the window.
			try{
			    Puzzle2D.cria = true;
			    AppletPuzzle.puzzle_2[0].repaint();
			    AppletPuzzle.puzzle_2[1].repaint();
			    win.setVisible(false);
			}catch(NullPointerException error){
			    Puzzle2D.inicioApplet = true;
			    Puzzle2D.cria = true;
			    AppletPuzzle.puzzle_2[0].repaint();
			    Puzzle2D.inicioApplet = true;
			    AppletPuzzle.puzzle_2[1].repaint();
			    win.setVisible(false);
			}
		    }
	    } catch( ClassCastException ee ){}
	}
}
