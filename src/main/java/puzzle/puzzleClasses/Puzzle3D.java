package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Random;

import jv.anim.PsAnimation;
import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.number.PuDouble;
import jv.project.PjProject;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;
import jv.viewer.PvDisplay;

/** 
 *  Classe <code>Puzzle3D</code> mostra o tabuleiro em 3D, colado na superfície escolhida:
 * rectângulo, cilindro, toro, tira de Moebius ou garrafa de Klein. <code>m_aDef</code> vai de 0
 * (o tabuleiro plano) a 1 (a superfície colada).
 */
public class Puzzle3D extends PjProject implements PsTimeListenerIf {
	static final double Pi = Metodos.Pi;
	static final String[] superficies = {"rectângulo", "cilindro", "toro", "moebius", "klein"};

	// constantes lidas em Metodos
	static double transpMin = 0.0, sizeArestas = 3.0, sizeLinhaDiv = 3.0;
	static Color corArestas = Color.yellow;

	// aspecto das faces e das partes da superfície colada
	static Color corFaces = Dados.Back_Tab;
	static double transpPartes = 0.8;
	static int numLines = 5; // vértices de cada face, em cada direcção

	// medidas das superfícies (o cilindro mede-se pelo tabuleiro: cada placa tem lado 1)
	static double raioMoebius = 2.7, largMoebius = 0.8;
	static double raioToro = 0.6, RaioToro = 1.3;
	static double raioKlein = 2.0, RaioKlein = 6.0;
	// a garrafa, antes da colagem, fica à volta de (0,-53,17), onde AppletPuzzle.camera() a procura
	static PdVector transKlein = new PdVector(11*Pi, 0, -7*Pi), dirKlein = new PdVector(0, 1, 0);

	static int valorM = 4, valorN = 4;
	static int[][] distCores;
	static String nome = superficies[0];
	static PgElementSet[] ciliDefs;
	static PdVector[] normalCiliDefs;
	static PuDouble m_aDef = new PuDouble();

	BufferedImage[] BImg;
	boolean[][] Flip;

	// a superfície colada, às partes (uma por posição do tabuleiro), e o tamanho para que foram feitas
	// (índices 1 a 4, pela ordem de superficies; o 0 é o rectângulo, que não tem partes)
	PgElementSet[] facesCili, facesToro, facesTiraM, facesGarrafaK;
	int[] valorMAntigo = new int[5], valorNAntigo = new int[5];
	boolean mostraPlano = true, mostraCili, mostraToro, mostraTiraM, mostraGarrafaK;
	PgElementSet linha = new PgElementSet(3);

	Random aleatorio = new Random();
	Color corFundo = Color.white;
	boolean prim, cria;
	int paridade;

	PvDisplay m_dispDef = new PvDisplay(), m_dispDefVD = new PvDisplay();
	PdVector intActualPos, dirActual;
	double distActualPos, distActual, ang;
	int dif = 10;
	PsAnimation anim = new PsAnimation(this);
	PuDouble m_a = new PuDouble();
	private boolean colar;
	private PdVector dirInicial, eixo;

	public Puzzle3D() {
		super("Puzzle3D");
		for (PvDisplay d : displays()) {
			d.setBackground(corFundo);
			d.addGeometry(linha);
		}
		init();
	}

	/** Volta ao início: tabuleiro 4x4, rectângulo, antes da colagem. */
	public void init() {
		anim.stop();
		m_a.setValue(0);
		valorM = 4;
		valorN = 4;
		nome = superficies[0];
		m_aDef.setValue(0);
		ciliDefs = new PgElementSet[valorM*valorN];
		normalCiliDefs = new PdVector[valorM*valorN];
		for (int i=0; i<valorM*valorN; i++)
			ciliDefs[i] = new PgElementSet(3);
		linha.setVisible(false);
	}

	PvDisplay[] displays() {
		return new PvDisplay[] {m_dispDef, m_dispDefVD};
	}

	public PvDisplayIf dispDef() {
		return m_dispDef;
	}

	public PvDisplayIf dispDefVD() {
		return m_dispDefVD;
	}

	public void simFacesDisp(PvDisplayIf disp, PgElementSet[] faces, int M, int N) {
		for (int i=0; i<M*N; i++)
			disp.addGeometry(faces[i]);
		disp.update(disp);
	}

	public void naoFacesDisp(PvDisplayIf disp, PgElementSet[] faces, int M, int N) {
		for (int i=0; i<M*N; i++)
			disp.removeGeometry(faces[i]);
		disp.update(disp);
	}

	/** As posições contíguas a pos na superfície nome (as regras de <code>Func.Contig</code>). */
	static int[][] Contig(String nome, int[] pos) {
		return Func.Contig(nome, pos);
	}

	/** A placa na posição ind está ao lado do espaço vazio, e "destacar peças móveis" está ligado. */
	boolean destacada(int ind) {
		int[] pos = Metodos.indParOrd(ind, valorM, valorN);
		for (int[] c : Contig(Dados.S, distCores[0]))
			if (c[0]==pos[0] && c[1]==pos[1])
				return AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected();
		return false;
	}

	int sup() {
		return Arrays.asList(superficies).indexOf(nome);
	}

	PgElementSet[] partesDe(int s) {
		return new PgElementSet[][] {null, facesCili, facesToro, facesTiraM, facesGarrafaK}[s];
	}

	/** Constrói as partes da superfície s, se o tamanho mudou, e dá-lhes o aspecto das placas. */
	void partes(int s) {
		boolean constroi = valorMAntigo[s]!=valorM || valorNAntigo[s]!=valorN;
		if (constroi) {
			PgElementSet[] partes = new PgElementSet[valorM*valorN];
			for (int i=0; i<partes.length; i++)
				partes[i] = new PgElementSet(3);
			for (PvDisplay d : displays()) {
				if (partesDe(s)!=null)
					naoFacesDisp(d, partesDe(s), valorMAntigo[s], valorNAntigo[s]);
				simFacesDisp(d, partes, valorM, valorN);
			}
			if (s==1) facesCili = partes;
			else if (s==2) facesToro = partes;
			else if (s==3) facesTiraM = partes;
			else facesGarrafaK = partes;
			valorMAntigo[s] = valorM;
			valorNAntigo[s] = valorN;
		}
		PgElementSet[] f = partesDe(s);
		boolean visivel = new boolean[] {mostraPlano, mostraCili, mostraToro, mostraTiraM, mostraGarrafaK}[s];
		PdVector P = new PdVector(0, 0, -valorN/2.0), Q = new PdVector(0, 0, valorN/2.0);
		for (int i=0, ind=0; i<valorM; i++)
			for (int j=0; j<valorN; j++, ind++) {
				double[] ang = {2*Pi*i/valorM, 2*Pi*(i+1)/valorM}, angJ = {2*Pi*j/valorN, 2*Pi*(j+1)/valorN};
				double[] compr = {j/(double)valorN, (j+1)/(double)valorN};
				boolean borda = destacada(ind);
				if (s==1 && constroi)
					Metodos.computePartesCilindroNumLines(f[ind], P, Q, valorM/(2*Pi), numLines, numLines, ang, compr,
							corFaces, corArestas, sizeArestas, transpPartes, true, borda, false, corArestas, sizeArestas, visivel);
				else if (s==1)
					Metodos.computePartesCilindroNumLinesProp(f[ind], P, Q, valorM/(2*Pi), numLines, numLines, ang, compr,
							corFaces, corArestas, sizeArestas, transpPartes, true, borda, false, corArestas, sizeArestas, visivel);
				else if (s==2 && constroi)
					Metodos.computePartesToro(f[ind], raioToro, RaioToro, numLines, numLines, ang, angJ,
							corFaces, corArestas, sizeArestas, transpPartes, true, borda, visivel);
				else if (s==2)
					Metodos.computePartesToroProp(f[ind], raioToro, RaioToro, numLines, numLines, ang, angJ,
							corFaces, corArestas, sizeArestas, transpPartes, true, borda, visivel);
				else if (s==3) {
					// a parte j da tira fica onde está a linha valorN-1-j do tabuleiro
					borda = destacada(ind+valorN-1-2*j);
					if (constroi)
						Metodos.computePartesTiraMoebius(f[ind], raioMoebius, 2*largMoebius/valorN, 0, numLines, numLines,
								ang, 0, j, valorN, corFaces, corArestas, sizeArestas, transpPartes, true, borda, visivel);
					else
						Metodos.computePartesTiraMoebiusProp(f[ind], raioMoebius, 2*largMoebius/valorN, 0, numLines, numLines,
								ang, 0, j, valorN, corFaces, corArestas, sizeArestas, transpPartes, true, borda, visivel);
				}
				else {
					// a garrafa colada por rectCilGKs percorre u ao contrário e está deslocada de (-Pi,-Pi,0)
					Metodos.computePartesGarrafaKlein(f[ind], RaioKlein, raioKlein, numLines, numLines,
							new double[] {2*Pi-ang[1], 2*Pi-ang[0]}, angJ,
							corFaces, corArestas, sizeArestas, transpPartes, true, borda, visivel);
					f[ind].translate(new PdVector(-Pi, -Pi, 0));
				}
			}
	}

	/** Refaz as faces e as partes da superfície escolhida, no estado actual da colagem. */
	public void tudo() {
		if (sup()>0)
			partes(sup());
		def();
	}

	/** Constrói as partes de todas as superfícies e as faces, no início. */
	public void tudoInicioApplet(boolean plano, boolean cili, boolean toro, boolean tiraM, boolean klein) {
		mostraPlano = plano;
		mostraCili = cili;
		mostraToro = toro;
		mostraTiraM = tiraM;
		mostraGarrafaK = klein;
		for (int s=1; s<5; s++)
			partes(s);
		def();
		for (PvDisplay d : displays())
			simFacesDisp(d, ciliDefs, valorM, valorN);
		run();
	}

	/** Dá às faces a forma da superfície escolhida, no estado actual da colagem (m_aDef). */
	public void def() {
		double a = m_aDef.getValue();
		if (nome.equals("cilindro"))
			Metodos.rectCils(m_dispDef, ciliDefs, normalCiliDefs, facesCili, valorM, valorN, a, 0,
					valorN/2.0, valorM/(2*Pi), numLines, numLines, true);
		else if (nome.equals("moebius"))
			Metodos.rectCils(m_dispDef, ciliDefs, normalCiliDefs, facesTiraM, valorM, valorN, a, 1,
					largMoebius, raioMoebius, numLines, numLines, true);
		else if (nome.equals("toro"))
			Metodos.rectCilToros(m_dispDef, ciliDefs, normalCiliDefs, facesToro, valorM, valorN, a,
					raioToro, RaioToro, numLines, numLines, true);
		else if (nome.equals("klein"))
			Metodos.rectCilGKs(m_dispDef, transKlein, dirKlein, ciliDefs, normalCiliDefs, facesGarrafaK, valorM, valorN, a,
					raioKlein, RaioKlein, numLines, numLines, true);
		else
			for (int i=0, ind=0; i<valorM; i++)
				for (int j=0; j<valorN; j++, ind++) {
					// a coluna i fica em x de i a i+1, a linha j em z de -j a -j-1
					Metodos.computePlanoLC(ciliDefs[ind], -j-1, -j, i, i+1, 2, 2, corFaces, corArestas, sizeArestas,
							transpMin, true, destacada(ind), true);
					normalCiliDefs[ind] = new PdVector(0, 1, 0);
				}
		if (a==1 && nome.equals("moebius"))
			Metodos.computeLinha(linha, distCores, largMoebius, raioMoebius, valorM, valorN, numLines);
		else if (a==1 && nome.equals("klein"))
			Metodos.computeLinhaGK(linha, distCores, raioKlein, RaioKlein, valorM, valorN, numLines);
		else
			linha.setVisible(false);
		linha.update(linha);
	}

	/** O aspecto das faces depois de uma jogada: destaca as que se podem mover. */
	public void mudancaCor() {
		for (int i=0; i<valorM*valorN; i++) {
			ciliDefs[i].showBoundaries(destacada(i));
			ciliDefs[i].setGlobalBndColor(corArestas);
			ciliDefs[i].setGlobalBndSize(sizeArestas);
			ciliDefs[i].update(ciliDefs[i]);
		}
		if (sup()>0)
			partes(sup());
	}

	/** O aspecto e as imagens das faces depois de novas imagens. */
	public void corA() {
		run();
	}

	/** Põe em cada face a imagem da placa que está nessa posição; a do espaço vazio fica sem imagem.
	 * Refaz também o aspecto, que segue a superfície do tabuleiro 2D (Dados.S), tal como o desenho o deixou.
	 * Uma distribuição que ainda é a de outro tamanho do tabuleiro só põe as placas que nele cabem. */
	public void run() {
		mudancaCor();
		for (int k=0; k<distCores.length && k<BImg.length; k++) {
			int ind = Metodos.parOrdInd(distCores[k], valorM, valorN);
			if (ind<valorM*valorN) {
				if (k==0 || BImg[k]==null)
					ciliDefs[ind].removeTexture();
				else
					ciliDefs[ind].setTextureImage(BImg[k]);
				ciliDefs[ind].update(ciliDefs[ind]);
			}
		}
	}

	/** Dá as faces, tal como a colagem as deixou, aos displays, onde se escolhem. */
	public void objectoPick() {
		for (PvDisplay d : displays())
			simFacesDisp(d, ciliDefs, valorM, valorN);
	}

	/** O que o display chama, no modo de escolha, quando se escolhe o vértice index da face geom:
	 * a escolha faz-se como um clique no tabuleiro 2D, na metade da placa onde está o vértice. */
	public void pickVertex(PgElementSet geom, int index) {
		for (int ind=0; ind<valorM*valorN; ind++)
			if (ciliDefs[ind]==geom) {
				int[] pos = Metodos.indParOrd(ind, valorM, valorN);
				int quarto = index<geom.getNumVertices()/2 ? 1 : 3;
				Puzzle2D.MP = new Point(Dados.Orig[0]+pos[0]*Dados.escalaW+quarto*Dados.escalaW/4,
						Dados.Orig[1]+pos[1]*Dados.escalaH+Dados.escalaH/2);
				int[] vazio = Puzzle2D.Placas[0];
				AppletPuzzle.puzzle_2[0].mouseReleased(null);
				if (Puzzle2D.Placas[0]!=vazio) // a placa moveu-se para o espaço vazio
					AppletPuzzle.execPuzzle();
			}
	}

	public void cameraDef(PdVector interest, PdVector viewDir, double dist, double roll) {
		for (PvDisplay d : displays()) {
			d.getCamera().setInterest(interest);
			d.getCamera().setViewDir(viewDir);
			d.getCamera().setDist(dist);
			d.getCamera().setRoll(roll);
			d.update(d);
		}
	}

	/** Prepara a volta da câmara da direcção actual para dirActual: o ângulo ang e o eixo. */
	public void cam() {
		dirInicial = Metodos.uni(m_dispDef.getCamera().getViewDir());
		PdVector d = Metodos.uni(dirActual);
		ang = Math.acos(Math.max(-1.0, Math.min(1.0, Metodos.produtoEscalar(dirInicial, d))));
		// Metodos.rotacaoVect roda u para d em torno de d x u
		eixo = Metodos.cross(d, dirInicial);
		if (Metodos.nor(eixo)<1e-9)
			eixo = Metodos.vectOrtogonal(dirInicial, 1);
	}

	/** Começa a animação pedida: a colagem ("ver colagem") ou a volta da câmara ("melhorar posição"). */
	public void animar() {
		colar = AppletPuzzle.cbEnrolar[0].isSelected();
		if (colar || AppletPuzzle.animar[0].isSelected())
			anim.start();
	}

	/** Um passo da animação: a colagem leva 25, a volta da câmara 30; o fim fica dif. */
	public boolean setTime(double time) {
		if (colar) {
			m_aDef.setValue(Math.min(time/25.0, 1.0));
			def();
		}
		else {
			m_a.setValue(Math.min(time/30.0, 1.0));
			PdVector v = Metodos.rotacaoVect(dirInicial, eixo, m_a.getValue()*ang);
			for (PvDisplay d : displays()) {
				d.getCamera().setViewDir(v);
				d.update(d);
			}
		}
		// no fim, o controlo volta a desligado, como quando o utilizador o carrega
		if (!anim.isRunning())
			(colar ? AppletPuzzle.cbEnrolar[0] : AppletPuzzle.animar[0]).doClick(0);
		return true;
	}

	public void stop() {
		anim.stop();
	}

	public boolean update(Object event) {
		for (PvDisplay d : displays())
			d.update(event);
		return true;
	}
}
